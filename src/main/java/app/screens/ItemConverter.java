/*
 * Adapts TemplatedScreen.convert to a four-argument Kotlin function, so the template builder can
 * be handed a callable. The screen is the receiver given at construction, and invoke unboxes the
 * two index arguments before delegating to convert.
 */
package app.screens;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.Unit;

final class ItemConverter extends FunctionReferenceImpl implements Function4 {
    public final void convert(@NonNull final JSONObject dataModel, @NonNull final JSONObject itemField, int index, int indexTwo) {
        Intrinsics.checkNotNullParameter(dataModel, "p0");
        Intrinsics.checkNotNullParameter(itemField, "p1");
        ((TemplatedScreen) this.receiver).convert(dataModel, itemField, index, indexTwo);
    }

    ItemConverter(Object o) {
        super(4, o, TemplatedScreen.class, "convert", "convert(Lorg/json/JSONObject;Lorg/json/JSONObject;II)V", 0);
    }

    @Override
    public Object invoke(Object object, Object object2 ,Object index, Object indexTwo) {
        // Each index must be a Number; any other object throws ClassCastException here.
        this.convert((JSONObject)object, (JSONObject)object2, ((Number)index).intValue(), ((Number)indexTwo).intValue());
        return Unit.INSTANCE;
    }
}
