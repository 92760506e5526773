/*
 * Empty marker interface that AbstractWheelAdapter implements.
 */
package widget.adapter;

public interface ViewSource {}
