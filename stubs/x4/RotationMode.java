/* Part of the GPU filter stand-in (see w4.BaseFilter): how a second picture is turned. */
package x4;

public enum RotationMode {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
