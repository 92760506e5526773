/*
 * Data for one menu row: its type, a drawable resource id, a description and a changeable checked
 * flag. equals and hashCode both use all four fields, so objects with the same values are equal.
 * Changing checked also changes the hash, so an object inside a hash-based set or map can no
 * longer be found after it is toggled. toString prints the fields under the label MeData.
 */
package app.me.menu;

import java.util.Objects;

public final class MeMenuData {
    public final MeMenuType type;
    public final int image;
    public final String desc;
    public boolean checked;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof MeMenuData && Objects.equals(this.type, ((MeMenuData)other).type) && this.image == ((MeMenuData)other).image && Objects.equals(this.desc, ((MeMenuData)other).desc) && this.checked == ((MeMenuData)other).checked;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null type or desc counts as 0. Each step multiplies by 31 before adding the next
        // field, and checked adds 1 or 0 at the end.
        return ((((this.type != null ? this.type.hashCode() : 0) * 31 + this.image) * 31 + (this.desc != null ? this.desc.hashCode() : 0)) * 31 + (this.checked ? 1 : 0));
    }

    @Override
    public String toString() {
        return new StringBuilder("MeData(type=").append(this.type).append(", image=").append(this.image).append(", desc=").append(this.desc).append(", checked=").append(this.checked).append(")").toString();
    }

    // Bit 8 of the mask means "use the default for checked" (false).
    public MeMenuData(MeMenuType type, int image, String desc, boolean checked, int defaultsMask) {
        // With mask 8, a checked value of true is stored as false; with mask 0, the argument is
        // kept. Other bits are ignored.
        if ((defaultsMask & 8) != 0) {
            checked = false;
        }

        this.type = type;
        this.image = image;
        this.desc = desc;
        this.checked = checked;
    }
}
