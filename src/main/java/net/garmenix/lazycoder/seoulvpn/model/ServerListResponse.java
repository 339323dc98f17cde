/*
 * Server-list reply, whose data field holds the ServerItem rows.
 */
package net.garmenix.lazycoder.seoulvpn.model;

import java.util.ArrayList;

public class ServerListResponse {

    private ArrayList<ServerItem> data;

    public ArrayList<ServerItem> getData() {
        return data;
    }
}
