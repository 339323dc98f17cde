/*
 * Login outcome event: true makes the login screen open the server list, while false shows a
 * failure toast.
 */
package net.garmenix.lazycoder.seoulvpn.data;

public class ToggleHolder {

    private boolean toggle;

    public ToggleHolder(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean isToggle() {
        return toggle;
    }
}
