/*
 * Immutable value holding the GL and EGL version and extension strings; equality, hashing and text
 * form are all based on those four fields.
 */
package app.graphics;

public final class GraphicDeviceInfo {
    public final String glVersion;
    public final String eglVersion;

    public final String glExtensions;
    public final String eglExtensions;

    public GraphicDeviceInfo(String glVersion, String eglVersion, String glExtensions, String eglExtensions) {
        this.glVersion = glVersion;
        this.eglVersion = eglVersion;
        this.glExtensions = glExtensions;
        this.eglExtensions = eglExtensions;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;

        if (object == this) {
            return true;
        }

        if (object instanceof GraphicDeviceInfo) {
            GraphicDeviceInfo other = (GraphicDeviceInfo) object;
            // Fields are compared with String.equals, so each field of this object must be
            // non-null here or a NullPointerException follows.
            if (!this.glVersion.equals(other.glVersion) ||
                    !this.eglVersion.equals(other.eglVersion) ||
                    !this.glExtensions.equals(other.glExtensions) ||
                    !this.eglExtensions.equals(other.eglExtensions)) {
                equal = false;
            }

            return equal;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the four hashes in a fixed order, multiplying by 1000003 and XOR-ing in the next
        // hash at each step, so equal objects hash equally and field order matters. For example,
        // if glVersion hashes to 0, the first term is 0 ^ 1000003 = 1000003 before the next
        // multiply; int overflow wraps silently.
        return (((this.glVersion.hashCode() ^ 1000003) * 1000003 ^
                this.eglVersion.hashCode()) * 1000003 ^
                this.glExtensions.hashCode()) * 1000003 ^
                this.eglExtensions.hashCode();
    }

    @Override
    public String toString() {
        // Null fields print as "null" rather than failing.
        return new StringBuilder("GraphicDeviceInfo{glVersion=").append(this.glVersion)
                .append(", eglVersion=").append(this.eglVersion)
                .append(", glExtensions=").append(this.glExtensions)
                .append(", eglExtensions=").append(this.eglExtensions).append("}").toString();
    }
}
