/*
 * Stand-in for the virtual machine's array handle, a type in OffscreenSurface's signatures.
 */
package runtime.arrays;

/**
 * Handle of an array of the virtual machine.
 */
public interface ArrayHandle {
}
