/*
 * Stand-in for the virtual machine's object handle, a type in OffscreenSurface's signatures.
 */
package runtime.objects;

/**
 * Handle of an object of the virtual machine.
 */
public interface ObjectHandle {
}
