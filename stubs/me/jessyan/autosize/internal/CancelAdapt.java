// Stand-in for AutoSize's marker (me.jessyan.autosize.internal): an activity implementing it is left unscaled.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
