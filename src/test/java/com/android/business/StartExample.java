/*
 * Walks two apps through their first screens and prints what a user would read: the loan app's
 * main screen waits for its product data, then switches to the person-center tab, and the workbook
 * starts WorkbookActivity directly. Helpers from AppTest give the activities, and text turns a
 * view tree into readable lines.
 */
package com.android.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.business.testsupport.AppTest;
import com.android.develop.cover.workbook.activity.WorkbookActivity;

import org.junit.Test;

/**
 * Not part of the test run: starts each program from its launcher, as the host would, against the
 * stand-in server and prints the text its first screen shows. See the README.
 */
public class StartExample extends AppTest {

    @Test
    public void loanApp() throws Exception {
        final Activity main = route("/main/Main");
        final TextView min = main.findViewById(R.id.tvMin);
        // Printing before tvMin has text would show the homepage without its loaded data.
        waitUntil("the product info", () -> min.getText().length() > 0);
        print("Loan app, /main/Main, homepage", main);
        main.findViewById(R.id.tvTabMine).performClick();
        idle();
        print("Loan app, /main/Main, person center", main);
    }

    @Test
    public void workbook() {
        print("Overtime workbook", launch(new Intent(app(), WorkbookActivity.class)));
    }

    private void print(String title, Activity activity) {
        System.out.println("== " + title + " ==\n" + text(activity.getWindow().getDecorView()));
    }

    /**
     * Works depth-first in child order: a view that is INVISIBLE or GONE adds nothing, and neither
     * does anything under it, and a TextView with empty text shows its hint instead, so an empty
     * EditText with the hint "Name" prints "Name".
     */
    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
