package com.gardafen.members.sdk.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertSame;

/**
 * A field copied onto a screen: the actions of its options belong to that screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class FormFieldTest {

    @Test
    public void theCopiedOptionsActionsBelongToTheCopysScreen() {
        FormField field = new FormField();
        FieldOption option = new FieldOption();
        option.action = new Action();
        field.options.add(option);
        Screen screen = new Screen();

        FormField copy = field.deepCopy(new ArrayList<>(), screen, null, null, null);

        assertSame(screen, copy.options.get(0).action.screen);
    }
}
