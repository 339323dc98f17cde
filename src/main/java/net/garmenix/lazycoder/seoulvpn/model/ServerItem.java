/*
 * One server row as received: a name and an image, both kept as strings.
 */
package net.garmenix.lazycoder.seoulvpn.model;

public class ServerItem {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
