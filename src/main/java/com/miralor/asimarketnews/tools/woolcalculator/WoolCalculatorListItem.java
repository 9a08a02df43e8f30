/*
 * Holds the data for one row of the wool calculator list in public fields. Each constructor fills
 * a different set of fields, and which fields are non-null tells the row kind: header, disclaimer,
 * micron and yield stepper, price row with two comment buttons, or the USDA report link.
 */
package com.miralor.asimarketnews.tools.woolcalculator;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class WoolCalculatorListItem {
    public String usdaLabel;
    public String header;
    public String disclaimer;
    public String stepperHeader;

    public String percentageHeader;
    public String editTextString;
    public String rowHeader;
    public String micronText;
    public String cleanPriceLabel;
    public String cleanPrice;
    public String greasyPriceLabel;
    public String greasyPrice;

    public View.OnClickListener plusButtonListener;
    public View.OnClickListener minusButtonListener;
    public View.OnClickListener fineButtonListener;
    public View.OnClickListener courseButtonListener;

    public TextWatcher mTextWatcher;
    public TextView.OnEditorActionListener percentEditTextListener;

    /**
     * The int parameter is ignored; it only keeps this signature apart from the disclaimer
     * constructor, which also takes one String.
     */
    public WoolCalculatorListItem(String usdaLabel, int i) {
        this.usdaLabel = usdaLabel;
    }

    /**
     * The boolean is ignored; it separates a header row from a disclaimer row.
     */
    public WoolCalculatorListItem(String s, boolean b) {
        header = s;
    }

    public WoolCalculatorListItem(String s) {
        disclaimer = s;
    }

    /**
     * Stepper row: holds the plus and minus listeners, the Done and text-change listeners, and the
     * micron and yield texts to show.
     */
    public WoolCalculatorListItem(String stepperHeader, String percentageHeader,
                                  View.OnClickListener plusButtonListener, View.OnClickListener minusButtonListener,
                                  TextView.OnEditorActionListener percentEditTextListener,
                                  TextWatcher textWatcher, String micronText, String percentText) {
        this.stepperHeader = stepperHeader;
        this.percentageHeader = percentageHeader;
        this.plusButtonListener = plusButtonListener;
        this.minusButtonListener = minusButtonListener;
        this.percentEditTextListener = percentEditTextListener;
        this.mTextWatcher = textWatcher;
        this.micronText = micronText;
        this.editTextString = percentText;
    }

    /**
     * Price row; either comment listener may be null when its text is empty.
     */
    public WoolCalculatorListItem(String rowHeader, String cleanPriceLabel, String cleanPrice,
                                  String greasyPriceLabel, String greasyPrice, View.OnClickListener fineButtonListener, View.OnClickListener courseButtonListener) {
        this.rowHeader = rowHeader;
        this.cleanPriceLabel = cleanPriceLabel;
        this.cleanPrice = cleanPrice;
        this.greasyPriceLabel = greasyPriceLabel;
        this.greasyPrice = greasyPrice;
        this.fineButtonListener = fineButtonListener;
        this.courseButtonListener = courseButtonListener;
    }
}
