/*
 * Carries the outcome of a server-list fetch to VpnFragment over EventBus; the fragment reads the
 * list only when success is true.
 */
package net.garmenix.lazycoder.seoulvpn.data;

import net.garmenix.lazycoder.seoulvpn.model.ServerListResponse;

public class AuthResponse {

    private boolean success;
    private ServerListResponse response;

    public AuthResponse(boolean success, ServerListResponse response) {
        this.success = success;
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    public ServerListResponse getResponse() {
        return response;
    }
}
