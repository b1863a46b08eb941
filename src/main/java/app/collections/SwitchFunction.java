/*
 * A single Function1 whose behaviour is picked by the kind given at construction.
 */
package app.collections;

import kotlin.jvm.functions.Function1;

import records.ItemRecord;

import values.Empty;

import provider.Provider;

import kotlin.jvm.internal.Intrinsics;

import items.Item;

public final class SwitchFunction implements Function1 {
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // Kind 0 ignores the non-null argument and returns the current Provider value. Kind 1
        // keeps only ItemRecord items and maps others to null. Any other kind expects a Void
        // argument, which can only be null, and returns Empty.INSTANCE. A wrong argument type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(argument, "it");
                return Provider.instance.get();

            case 1: {
                Item item = (Item) argument;
                return item instanceof ItemRecord ? item : null;
            }

            default:
                Void v = (Void) argument;
                return Empty.INSTANCE;
        }
    }
}
