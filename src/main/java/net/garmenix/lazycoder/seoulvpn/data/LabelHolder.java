/*
 * Carries a registration result to the authentication screen, which shows the label; the label is
 * null until setLabel is called.
 */
package net.garmenix.lazycoder.seoulvpn.data;

public class LabelHolder {

    private boolean success;
    private String label;

    public LabelHolder(boolean success) {
        this.success = success;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
