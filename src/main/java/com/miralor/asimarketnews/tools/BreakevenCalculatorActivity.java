/*
 * Computes per-head breakeven and profit figures for feeder lambs from typed prices, weights and
 * costs, alongside market averages parsed from a downloaded report. onCreate binds the views and
 * attaches listeners, then starts an AsyncTask that fetches the report behind a progress dialog;
 * back on the UI thread the text is parsed into six strings, which loadPriceDataToControls writes
 * into the market fields. setPrices is the one recalculation routine: each keystroke in any of the
 * eight inputs reruns it. It reads its inputs, and several of its own earlier outputs, back from
 * the views' text, so the views are the shared state and the order of its sections matters.
 * Clearing the form resets the inputs and derived totals but keeps the market values.
 */
package com.miralor.asimarketnews.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miralor.asimarketnews.MenuActivity;
import com.miralor.asimarketnews.R;
import com.miralor.asimarketnews.Reports;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Holds a reference to every input and output view; figures pass between calculation steps as the
 * text of these views rather than through numeric fields.
 */
public class BreakevenCalculatorActivity extends MenuActivity {

    /**
     * The eight user inputs; setControls gives each a TextWatcher that reruns setPrices, and
     * setPrices strips "," and "$" from each before parsing.
     */
    EditText mPricePerPound;
    EditText mEstimatedFeederWeight;
    EditText mProductionCostPerHead;
    EditText mFreightCostPerMile;
    EditText mNetLoadWeight;
    EditText mCostOfFeedlotGain;
    EditText mEstimatedFinishedWeight;
    EditText mTotalMilesToFeedlot;

    /**
     * Market values from the report, written by loadPriceDataToControls and read back as numbers
     * by setPrices; the dressed price carries a "$" prefix, and any of them may read "N/A", which
     * parses to 0 while still counting as non-empty.
     */
    TextView mAverageCarcassWeight;
    TextView mAverageDressedPrice;
    TextView mAverageDressingPercent;

    /**
     * Derived outputs written by setPrices (and the negotiated ones by loadPriceDataToControls);
     * amounts of zero or more are shown green as "$x.xx", negative ones dark red as "($x.xx)".
     */
    TextView mPricePerHead;
    TextView mProfitPerHead;
    TextView mProfitLossIfSoldAsFeederLambs;
    TextView mFreightPerHead;
    TextView mTotalFeedCostPerHead;
    TextView mTotalCostToFeed;
    TextView mAverageLiveWeight;
    TextView mAverageLivePrice;
    TextView mAveragePricePerHead;
    /**
     * Range ends and negotiated averages taken only from the report, filled in
     * loadPriceDataToControls and blanked there if the ranges cannot be split.
     */
    TextView mLowLiveWeight;
    TextView mHighLiveWeight;
    TextView mLowLivePrice;
    TextView mHighLivePrice;
    TextView mAverageLivePriceNegotiated;
    TextView mAveragePricePerHeadNegotiated;
    TextView mProfitLossIfRetainedOwnershipThroughFormulaCarcass;
    TextView mProfitLossIfRetainedOwnershipThroughNegotiatedCash;

    Button mClearFormButton;

    /**
     * Six strings from parseReport, in order: carcass weight, dressed price, dressing percent,
     * live-weight range, low-price range, high price. It is null until the first parse, and
     * loadPriceDataToControls acts only when it holds exactly six.
     */
    ArrayList<String> mPriceArray;

    /** The report download, whose progress dialog closes with this screen. */
    private DownloadInitialFiles initialFiles;

    /**
     * setControls must bind the views before downloadReport starts the task, because the task's
     * onPostExecute writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakeven_calculator);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.web_top_level)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setControls();
        downloadReport();
    }

    /**
     * Recomputes every derived output from the current view text. An input that fails to parse
     * becomes 0, but each section tests the raw string for emptiness, so an empty field blanks
     * that output while text such as "." is treated as 0. Later sections parse earlier outputs
     * back from their views: price per head, freight and feed cost feed the total cost, and the
     * total cost feeds both retained-ownership results, so the sections must stay in this order.
     */
    private void setPrices(){
        // Removing "," and "$" lets grouped values written by the focus handlers ("1,200" becomes
        // "1200") and the "$"-prefixed dressed price parse.
        String priceString = mPricePerPound.getText().toString().replace(",","").replace("$","");
        String feederWeightString = mEstimatedFeederWeight.getText().toString().replace(",","").replace("$","");
        String prodCostString = mProductionCostPerHead.getText().toString().replace(",","").replace("$","");
        String freightString = mFreightCostPerMile.getText().toString().replace(",","").replace("$","");
        String netWeightLoadString = mNetLoadWeight.getText().toString().replace(",","").replace("$","");
        String totalMilesFeedlotString = mTotalMilesToFeedlot.getText().toString().replace(",","").replace("$","");
        String costOfGainFeedlotString = mCostOfFeedlotGain.getText().toString().replace(",","").replace("$","");
        String estimatedFinishedWeightString = mEstimatedFinishedWeight.getText().toString().replace(",","").replace("$","");
        String averageCarcassWeightRangeString = mAverageCarcassWeight.getText().toString().replace(",","").replace("$","");
        String averageDressedPriceRangeString = mAverageDressedPrice.getText().toString().replace(",","").replace("$","");
        String averageDressingPerString = mAverageDressingPercent.getText().toString().replace(",","").replace("$","");

        // These two are captured before the live-average block below can rewrite the average price
        // per head; the retained-ownership gates use these captured strings.
        String pricePerHeadString = mAveragePricePerHead.getText().toString().replace(",","").replace("$","");
        String pricePerHeadNegotiatedString = mAveragePricePerHeadNegotiated.getText().toString().replace(",","").replace("$","");

        // Each parse falls back to 0, and the exception is discarded.
        double price = 0;
        try{
            price = Double.parseDouble(priceString);
        }catch (Exception e){

        }

        double feederWeight = 0;
        try{
            feederWeight = Double.parseDouble(feederWeightString);
        }catch (Exception e){

        }

        double prodCost = 0;
        try{
            prodCost = Double.parseDouble(prodCostString);
        }catch (Exception e){

        }

        double freight = 0;
        try{
            freight = Double.parseDouble(freightString);
        }catch (Exception e){

        }

        double netWeightLoad = 0;
        try{
            netWeightLoad = Double.parseDouble(netWeightLoadString);
        }catch (Exception e){

        }

        double totalMilesToFeedlot = 0;
        try{
            totalMilesToFeedlot = Double.parseDouble(totalMilesFeedlotString);
        }catch (Exception e){

        }

        double costOfGainFeedlot = 0;
        try{
            costOfGainFeedlot = Double.parseDouble(costOfGainFeedlotString);
        }catch (Exception e){

        }

        double estimatedFinishedWeight = 0;
        try{
            estimatedFinishedWeight = Double.parseDouble(estimatedFinishedWeightString);
        }catch (Exception e){

        }

        double averageCarcassWeight = 0;
        try{
            averageCarcassWeight = Double.parseDouble(averageCarcassWeightRangeString);
        }catch (Exception e){

        }

        double averageDressedPrice = 0;
        try{
            averageDressedPrice = Double.parseDouble(averageDressedPriceRangeString);
        }catch (Exception e){

        }

        double averageDressingPer = 0;
        try{
            averageDressingPer = Double.parseDouble(averageDressingPerString);
        }catch (Exception e){

        }

        // At least one integer digit and exactly two decimals, no grouping: 0.5 gives "0.50",
        // 1234.567 gives "1234.57".
        DecimalFormat dcf = new DecimalFormat("#0.00");

        // Price per head is price per pound times feeder weight; for example 1.50 × 80 gives
        // "$120.00".
        if(priceString.equals("") || feederWeightString.equals("")){
            mPricePerHead.setText("");
        }else{
            double pricePerHead = price * feederWeight;
            String pricePerHeadDisplay = "$" + dcf.format(pricePerHead);
            mPricePerHead.setTextColor(Color.parseColor("#ff006000"));
            mPricePerHead.setText(pricePerHeadDisplay);
        }

        if(prodCostString.equals("") || priceString.equals("") || feederWeightString.equals("")){
            mProfitPerHead.setText("");
            mProfitLossIfSoldAsFeederLambs.setText("");
        }else{
            // Example: 1.50 × 80 − 100 gives 20, shown as "$20.00"; with a cost of 150 the result
            // is −30, formatted "-30.00" and shown as "($30.00)". The same figure goes into both
            // profit fields.
            double profitPerHead = (price * feederWeight) - prodCost;
            String profitPerHeadString = dcf.format(profitPerHead);

            mProfitPerHead.setText("$"+profitPerHeadString);

            if(profitPerHead >=0){
                mProfitPerHead.setTextColor(Color.parseColor("#ff006000"));
                mProfitPerHead.setText("$"+profitPerHeadString);

                mProfitLossIfSoldAsFeederLambs.setTextColor(Color.parseColor("#ff006000"));
                mProfitLossIfSoldAsFeederLambs.setText("$"+profitPerHeadString);
            }else{
                mProfitPerHead.setTextColor(Color.parseColor("#ff800000"));
                mProfitPerHead.setText("($" + profitPerHeadString.replace("-","") + ")");

                mProfitLossIfSoldAsFeederLambs.setTextColor(Color.parseColor("#ff800000"));
                mProfitLossIfSoldAsFeederLambs.setText("($" + profitPerHeadString.replace("-","") + ")");
            }
        }

        // Freight per head needs all four of feeder weight, rate, load weight and miles.
        if(feederWeightString.equals("") || freightString.equals("") || netWeightLoadString.equals("")|| totalMilesFeedlotString.equals("")){
            mFreightPerHead.setText("");
        }else{
            // number of head per load
            double statedWeightAndLoadIncrement = 0;
            if(feederWeight >0){
                // Example: a 45000 lb load of 80 lb feeders gives 562.5 head. A feeder weight of 0
                // leaves the count at 0, and double division by 0 then does not throw.
                statedWeightAndLoadIncrement = netWeightLoad/feederWeight;
            }
            // Freight per head is rate × miles spread over the head count: 3.00 × 200 / 562.5 ≈
            // 1.0667, shown as "$1.07".
            double totalFreightPerHead = (freight * totalMilesToFeedlot)/statedWeightAndLoadIncrement;
            String freightDisplay = "$" + dcf.format(totalFreightPerHead);
            mFreightPerHead.setTextColor(Color.parseColor("#ff006000"));
            mFreightPerHead.setText(freightDisplay);
        }

        if(!feederWeightString.equals("") && !estimatedFinishedWeightString.equals("") && !costOfGainFeedlotString.equals("")){
            // Feed cost is cost of gain times pounds gained: 0.90 × (140 − 80) gives 54.00. A
            // finished weight below the feeder weight gives a negative cost, shown in parentheses.
            double totalFeedlotCost = costOfGainFeedlot * (estimatedFinishedWeight-feederWeight);
            String totalFeedlotCostString = dcf.format(totalFeedlotCost);
            if(totalFeedlotCost >=0){
                mTotalFeedCostPerHead.setTextColor(Color.parseColor("#ff006000"));
                mTotalFeedCostPerHead.setText("$"+totalFeedlotCostString);
            }else{
                mTotalFeedCostPerHead.setTextColor(Color.parseColor("#ff800000"));
                mTotalFeedCostPerHead.setText("($" + totalFeedlotCostString.replace("-","") + ")");
            }
        }else{
            mTotalFeedCostPerHead.setText("");
        }

        // The three figures are read back from the views just written, in their displayed
        // two-decimal form.
        String pricePerHeadDisplayString = mPricePerHead.getText().toString();
        String pricePerHeadFreightDisplayString = mFreightPerHead.getText().toString();
        String pricePerHeadFeedCostDisplayString = mTotalFeedCostPerHead.getText().toString();
        // Runs when at least one of the three is shown; a blank one parses as 0 through its catch.
        // Example: 120.00 + 1.07 + 54.00 gives "$175.07".
        if(!pricePerHeadDisplayString.equals("") || !pricePerHeadFreightDisplayString.equals("") || !pricePerHeadFeedCostDisplayString.equals("")){
            double basePricePerHead = 0;
            try{
                basePricePerHead = Double.parseDouble(pricePerHeadDisplayString.replace("$","").replace(")","").replace("(",""));
            }catch (Exception e){

            }

            double freightPerHead = 0;
            try{
                freightPerHead = Double.parseDouble(pricePerHeadFreightDisplayString.replace("$","").replace(")","").replace("(",""));
            }catch (Exception e){

            }

            double totalFeedCost = 0;
            try{
                // A feed cost in parentheses is a loss: "($9.00)" reads as -9.00.
                totalFeedCost = Double.parseDouble(pricePerHeadFeedCostDisplayString.replace("$","").replace(")","").replace("(","-"));
            }catch (Exception e){

            }

            double totalCost = basePricePerHead + freightPerHead + totalFeedCost;
            String costAfterFeeding = dcf.format(totalCost);

            if(totalCost >=0){
                mTotalCostToFeed.setTextColor(Color.parseColor("#ff006000"));
                mTotalCostToFeed.setText("$"+costAfterFeeding);
            }else{
                mTotalCostToFeed.setTextColor(Color.parseColor("#ff800000"));
                mTotalCostToFeed.setText("($" + costAfterFeeding.replace("-","") + ")");
            }
        }else{
            mTotalCostToFeed.setText("");
        }

        // Live weight is shown with one decimal and live price with two; the same formats round
        // the values used for the per-head price below.
        DecimalFormat dcfPriceFormat = new DecimalFormat("#0.0");
        DecimalFormat dcfLiveFormat = new DecimalFormat("#0.00");
        // This block has no else branch, so when any report field is empty the three live averages
        // keep whatever text they had.
        if(!averageCarcassWeightRangeString.equals("") && !averageDressedPriceRangeString.equals("") && !averageDressingPerString.equals("")){
            // Live weight is carcass weight divided by dressing percent, times 100: a carcass of
            // 70 at 50 percent gives 140.0. When both are 0 the result is NaN and "N/A" is shown.
            double avdWeight = ((averageCarcassWeight * 1.0)/averageDressingPer*1.0)*100;
            double avdLivePrice;

            try{
                if(Double.isNaN(avdWeight)){
                    mAverageLiveWeight.setText("N/A");
                }else{
                    mAverageLiveWeight.setText(dcfPriceFormat.format(avdWeight));
                }
                // Live price is dressed price scaled by dressing percent: 300.00 × 50 / 100 gives
                // 150.00; a result of exactly 0 shows "N/A".
                avdLivePrice = (averageDressedPrice*averageDressingPer)/100;

                mAverageLivePrice.setTextColor(Color.parseColor("#ff006000"));
                if(avdLivePrice == 0){
                    mAverageLivePrice.setText("N/A");
                }else{
                    mAverageLivePrice.setText("$"+dcf.format(avdLivePrice));
                }

                // The per-head price is built from the rounded strings just displayed, so it
                // agrees with what the user sees: 150.00 × 140.0 / 100 gives 210.00. Any parse
                // failure here falls to the catch, which blanks all three fields.
                double pricePerHead = (Double.parseDouble(dcfLiveFormat.format(avdLivePrice))* Double.parseDouble(dcfPriceFormat.format(avdWeight)))/100;
                mAveragePricePerHead.setTextColor(Color.parseColor("#ff006000"));

                if(Double.isNaN(pricePerHead)){
                    mAveragePricePerHead.setText("N/A");
                }else{
                    mAveragePricePerHead.setText("$"+dcf.format(pricePerHead));
                }
            }catch (Exception e){
                mAverageLiveWeight.setText("");
                mAverageLivePrice.setText("");
                mAveragePricePerHead.setText("");
            }
        }

        // The formula-carcass result is the average price per head minus the total cost, both
        // parsed from display text: 210.00 − 175.07 gives "$34.93". Text that does not parse once
        // "$" is removed, such as "N/A" or a parenthesised total cost, goes to the catch, which
        // shows "N/A".
        if(!pricePerHeadString.equals("") && !mTotalCostToFeed.getText().toString().equals("")){
            try{
                double retainedOwnershipFormulaCarcassResult = Double.parseDouble(mAveragePricePerHead.getText().toString().replace("$","")) - Double.parseDouble(mTotalCostToFeed.getText().toString().replace("$",""));
                if(retainedOwnershipFormulaCarcassResult >=0 ){
                    mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setTextColor(Color.parseColor("#ff006000"));
                    mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setText("$" + dcf.format(retainedOwnershipFormulaCarcassResult));
                }else{
                    mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setTextColor(Color.parseColor("#ff800000"));
                    mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setText("($" + dcf.format(retainedOwnershipFormulaCarcassResult).replace("-","") + ")");
                }
            }catch (Exception e){
                mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setTextColor(Color.parseColor("#ff006000"));
                mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setText("N/A");
            }
        }else{
            mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setText("");
        }

        // Same subtraction as above, using the negotiated per-head price that
        // loadPriceDataToControls writes.
        if(!pricePerHeadNegotiatedString.equals("") && !mTotalCostToFeed.getText().toString().equals("")){
            try{
                double retainedOwnershipFormulaCarcassResult = Double.parseDouble(mAveragePricePerHeadNegotiated.getText().toString().replace("$","")) - Double.parseDouble(mTotalCostToFeed.getText().toString().replace("$",""));
                if(retainedOwnershipFormulaCarcassResult >=0 ){
                    mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setTextColor(Color.parseColor("#ff006000"));
                    mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setText("$" + dcf.format(retainedOwnershipFormulaCarcassResult));
                }else{
                    mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setTextColor(Color.parseColor("#ff800000"));
                    mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setText("($" + dcf.format(retainedOwnershipFormulaCarcassResult).replace("-","") + ")");
                }
            }catch (Exception e){
                mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setTextColor(Color.parseColor("#ff006000"));
                mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setText("N/A");
            }
        }else{
            mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setText("");
        }
    }

    /**
     * Binds every view by id, then attaches a watcher to each of the eight inputs that reruns
     * setPrices on every change, plus focus handlers that reformat some inputs. Binding must come
     * first, because the listeners and setPrices use these fields.
     */
    private void setControls(){
        mClearFormButton = (Button)findViewById(R.id.clearFormButton);

        mPricePerPound = (EditText)findViewById(R.id.pricePerLb);
        mEstimatedFeederWeight = (EditText)findViewById(R.id.estimatedWeight);
        mProductionCostPerHead = (EditText)findViewById(R.id.productionCost);
        mFreightCostPerMile = (EditText)findViewById(R.id.freightPerMile);
        mNetLoadWeight = (EditText)findViewById(R.id.netLoadWeight);
        mTotalMilesToFeedlot = (EditText)findViewById(R.id.milesToFeedlot);
        mCostOfFeedlotGain = (EditText)findViewById(R.id.feedlotCostOfGain);
        mEstimatedFinishedWeight = (EditText)findViewById(R.id.estimatedFinishedWeight);
        mAverageCarcassWeight = (TextView) findViewById(R.id.averageCarcassWeight);
        mAverageDressedPrice = (TextView) findViewById(R.id.averageDressedPrice);
        mAverageDressingPercent = (TextView) findViewById(R.id.averageDressingPercent);
        mPricePerHead = (TextView) findViewById(R.id.pricePerHead);
        mProfitPerHead = (TextView) findViewById(R.id.profitPerHead);
        mFreightPerHead = (TextView) findViewById(R.id.freightCostPerHead);
        mTotalFeedCostPerHead = (TextView) findViewById(R.id.totalFeedCostPerHead);
        mTotalCostToFeed = (TextView) findViewById(R.id.totalCostToFeedPerHead);
        mAverageLiveWeight = (TextView) findViewById(R.id.averageLiveWeight);
        mAverageLivePrice = (TextView) findViewById(R.id.averageLivePrice);
        mAveragePricePerHead = (TextView) findViewById(R.id.averagePricePerHead);
        mLowLiveWeight = (TextView) findViewById(R.id.lowLiveWeight);
        mHighLiveWeight = (TextView) findViewById(R.id.highLiveWeight);
        mLowLivePrice = (TextView) findViewById(R.id.lowLivePrice);
        mHighLivePrice = (TextView) findViewById(R.id.highLivePrice);
        mAverageLivePriceNegotiated = (TextView) findViewById(R.id.averageLivePriceNegotiated);
        mAveragePricePerHeadNegotiated = (TextView) findViewById(R.id.averagePricePerHeadNegotiated);
        mProfitLossIfSoldAsFeederLambs = (TextView) findViewById(R.id.profitLossIfSoldAsFeederLambs);
        mProfitLossIfRetainedOwnershipThroughFormulaCarcass = (TextView) findViewById(R.id.profitLossIfRetainedOwnershipThroughFormulaCarcass);
        mProfitLossIfRetainedOwnershipThroughNegotiatedCash = (TextView) findViewById(R.id.profitLossIfRetainedOwnershipThroughNegotiatedCash);

        mPricePerPound.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs on both gaining and losing focus, since the flag is not checked, and rewrites the
        // value with two decimals: "1.5" becomes "1.50". That setText fires the watcher above, so
        // setPrices reruns. The text is parsed without stripping ",", so a value like "1,000"
        // fails and is left as typed.
        mPricePerPound.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    DecimalFormat dcf = new DecimalFormat("#0.00");
                    double priceEntered = Double.parseDouble(mPricePerPound.getText().toString());
                    mPricePerPound.setText(dcf.format(priceEntered));
                }catch (Exception e){

                }
            }
        });

        mEstimatedFeederWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same two-decimal reformatting as the price per pound, on both gaining and losing focus.
        mProductionCostPerHead.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    DecimalFormat dcf = new DecimalFormat("#0.00");
                    double priceEntered = Double.parseDouble(mProductionCostPerHead.getText().toString());
                    mProductionCostPerHead.setText(dcf.format(priceEntered));
                }catch (Exception e){

                }
            }
        });

        mProductionCostPerHead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mPricePerHead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mFreightCostPerMile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    DecimalFormat dcf = new DecimalFormat("#0.00");
                    double priceEntered = Double.parseDouble(mFreightCostPerMile.getText().toString());
                    mFreightCostPerMile.setText(dcf.format(priceEntered));
                }catch (Exception e){

                }
            }
        });

        mFreightCostPerMile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mNetLoadWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The pattern "#0,000" groups by thousands and pads to four digits, so it is applied only
        // from 1000 up: 1200 becomes "1,200". Once grouped, later focus changes fail to parse the
        // comma and leave the text alone; setPrices strips the comma before computing.
        mTotalMilesToFeedlot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    DecimalFormat dcf = new DecimalFormat("#0,000");
                    double priceEntered = Double.parseDouble(mTotalMilesToFeedlot.getText().toString());
                    if(priceEntered >=1000){
                        mTotalMilesToFeedlot.setText(dcf.format(priceEntered));
                    }
                }catch (Exception e){

                }
            }
        });

        // Same thousands grouping for the load weight, applied only at 1000 or more.
        mNetLoadWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try{
                    DecimalFormat dcf = new DecimalFormat("#0,000");
                    double priceEntered = Double.parseDouble(mNetLoadWeight.getText().toString());
                    if(priceEntered >=1000){
                        mNetLoadWeight.setText(dcf.format(priceEntered));
                    }
                }catch (Exception e){

                }
            }
        });

        mTotalMilesToFeedlot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Unlike the other focus handlers, this one reformats only when the field loses focus.
        mCostOfFeedlotGain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    try{
                        DecimalFormat dcf = new DecimalFormat("#0.00");
                        double priceEntered = Double.parseDouble(mCostOfFeedlotGain.getText().toString());
                        mCostOfFeedlotGain.setText(dcf.format(priceEntered));
                    }catch (Exception e){

                    }
                }
            }
        });

        mCostOfFeedlotGain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEstimatedFinishedWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setPrices();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mClearFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearForm();
            }
        });
    }

    protected void clearForm(){
        mPricePerPound.setText("");
        mEstimatedFeederWeight.setText("");
        mProductionCostPerHead.setText("");
        mFreightCostPerMile.setText("");
        mNetLoadWeight.setText("");
        mTotalMilesToFeedlot.setText("");
        mCostOfFeedlotGain.setText("");
        mEstimatedFinishedWeight.setText("");

        // setPrices blanks these outputs once their inputs are empty; they are emptied here as
        // well, after the input clears, whose watchers run setPrices. The market values loaded
        // from the report are kept.
        mProfitLossIfRetainedOwnershipThroughNegotiatedCash.setText("");
        mProfitLossIfRetainedOwnershipThroughFormulaCarcass.setText("");
        mProfitLossIfSoldAsFeederLambs.setText("");
        mTotalCostToFeed.setText("");
        mTotalFeedCostPerHead.setText("");

        // Focus returns to the first input, and the soft keyboard is requested; SHOW_IMPLICIT lets
        // the system decline the request.
        mPricePerPound.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mPricePerPound,InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Looks up the report's URL by its key through Reports and starts the download; the task is
     * kept in a field so onDestroy can reach its dialog.
     */
    private void downloadReport(){
        String url = Reports.getInstance(getBaseContext()).getReport("lm_lm352").url;
        initialFiles = new DownloadInitialFiles();
        initialFiles.execute(url);
    }

    @Override
    protected void onDestroy() {
        // A download still running would dismiss its dialog after this screen is gone.
        initialFiles.dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Splits the text into lines and collects any line containing "wooled and shorn", plus the
     * first "weighted average weight" line that has two more lines after it, together with those
     * two. It proceeds only with exactly four collected lines, so an empty result, a missing line
     * or an extra "wooled and shorn" match leaves mPriceArray empty and the controls unchanged.
     */
    private void parseReport(String content){
        mPriceArray = new ArrayList<String>();

        // collect the "wooled and shorn" line and the three lines starting at "weighted average weight"
        ArrayList<String> negotiatedPriceSetArray = new ArrayList<String>();
        String[] splitOnNewLine = content.split("\n");
        for(int i =0; i< splitOnNewLine.length;i++){
            if(splitOnNewLine[i].toLowerCase(Locale.getDefault()).contains("wooled and shorn")){
                negotiatedPriceSetArray.add(splitOnNewLine[i]);
            }
            if(splitOnNewLine[i].toLowerCase(Locale.getDefault()).contains("weighted average weight")){
                negotiatedPriceSetArray.add(splitOnNewLine[i]);
                if(splitOnNewLine.length > i+2){
                    negotiatedPriceSetArray.add(splitOnNewLine[i+1]);
                    negotiatedPriceSetArray.add(splitOnNewLine[i+2]);
                    break;
                }
            }
        }

        if(negotiatedPriceSetArray.size() == 4){
            try{
                // Each value is the text from the first ":" with ":" (and "lbs" for the weight)
                // removed, then trimmed: a line ending ": 70 lbs" yields "70". A line with no ":"
                // makes indexOf return −1, substring throws, and the catch leaves fewer than six
                // entries.
                String averageCarcassWeightRange = negotiatedPriceSetArray.get(1).substring(negotiatedPriceSetArray.get(1).indexOf(":")).replace("lbs","").replace(":","").trim();
                String averageDressedPriceRange = negotiatedPriceSetArray.get(2).substring(negotiatedPriceSetArray.get(2).indexOf(":")).replace(":","").trim();
                String averageDressingPer = negotiatedPriceSetArray.get(3).substring(negotiatedPriceSetArray.get(3).indexOf(":")).replace(":","").trim();

                mPriceArray.add(averageCarcassWeightRange);
                mPriceArray.add(averageDressedPriceRange);
                mPriceArray.add(averageDressingPer);

                String lowLiveWeight = "0";
                String priceLow = "0";
                String priceHigh = "0";

                // The "wooled and shorn" line is split on pairs of spaces; blank pieces and the
                // labelled piece are dropped, and only exactly three remaining pieces are taken as
                // live weight, low price and high price. Any other count keeps the "0" defaults.
                String[] negotiatedPriceSplit = negotiatedPriceSetArray.get(0).split("  ");
                ArrayList<String> negotiatedPriceSplitArray = new ArrayList<String>();

                for(int i=0; i<negotiatedPriceSplit.length; i++){
                    if(!negotiatedPriceSplit[i].trim().equals("") && !negotiatedPriceSplit[i].trim().toLowerCase().contains("wooled")){
                        negotiatedPriceSplitArray.add(negotiatedPriceSplit[i]);
                    }
                }

                if(negotiatedPriceSplitArray.size() == 3){
                    // A piece such as "130-140 lbs" becomes "130-140".
                    lowLiveWeight = negotiatedPriceSplitArray.get(0).trim().replace(" lbs","");
                    priceLow = negotiatedPriceSplitArray.get(1).trim();
                    priceHigh = negotiatedPriceSplitArray.get(2).trim();
                }

                // A single value becomes a range with equal ends, so the later split on "-" still
                // works: "135" becomes "135-135".
                if(!lowLiveWeight.contains("-")){
                    lowLiveWeight = lowLiveWeight + "-" + lowLiveWeight;
                }

                if(!priceLow.contains("-")){
                    priceLow = priceLow + "-" + priceLow;
                }

                mPriceArray.add(lowLiveWeight);
                mPriceArray.add(priceLow);

                mPriceArray.add(priceHigh);

            }catch (Exception e){
                Log.d("Test", e.toString());
            }
            // Runs even after a caught exception; it checks for six entries itself.
            loadPriceDataToControls();
        }
    }

    /**
     * Writes the report values into the market fields, showing "N/A" for any entry containing "*"
     * or "not reported", then runs setPrices and fills the range and negotiated fields. Nothing is
     * written unless exactly six entries are present.
     */
    private void loadPriceDataToControls(){
        if(mPriceArray != null && mPriceArray.size() == 6) {
            if (mPriceArray.get(0).contains("*") || mPriceArray.get(0).toLowerCase().contains("not reported")) {
                mAverageCarcassWeight.setText("N/A");
            }else{
                mAverageCarcassWeight.setText(mPriceArray.get(0));
            }

            mAverageDressedPrice.setTextColor(Color.parseColor("#ff006000"));
            if (mPriceArray.get(1).contains("*") || mPriceArray.get(1).toLowerCase().contains("not reported")) {
                mAverageDressedPrice.setText("N/A");
            } else {
                mAverageDressedPrice.setText("$" + mPriceArray.get(1));
            }

            if (mPriceArray.get(2).contains("*") || mPriceArray.get(2).toLowerCase().contains("not reported")) {
                mAverageDressingPercent.setText("N/A");
            }else{
                mAverageDressingPercent.setText(mPriceArray.get(2));
            }

            // setPrices reads the three market fields just written; the negotiated per-head price
            // below is written after this call.
            setPrices();

            String lowLiveWeightSt = mPriceArray.get(3);
            String priceLowSt = mPriceArray.get(4);

            try {
                // The low end is the text before the first "-" and the high end the text after it:
                // "130-140" gives "130" and "140". A range without "-" makes substring throw, and
                // the outer catch blanks all six range and negotiated fields.
                lowLiveWeightSt = lowLiveWeightSt.substring(0, lowLiveWeightSt.indexOf("-")).replace("-", "").trim();

                String highLiveWeightSt = mPriceArray.get(3);
                highLiveWeightSt = highLiveWeightSt.substring(highLiveWeightSt.indexOf("-")).replace("-","").trim();

                priceLowSt = priceLowSt.substring(0, priceLowSt.indexOf("-")).replace("-", "").trim();

                String priceHighSt = mPriceArray.get(4);
                priceHighSt = priceHighSt.substring(priceHighSt.indexOf("-")).replace("-", "").trim();

                mLowLiveWeight.setText(lowLiveWeightSt);
                mHighLiveWeight.setText(highLiveWeightSt);

                mLowLivePrice.setTextColor(Color.parseColor("#ff006000"));
                mLowLivePrice.setText("$" + priceLowSt);

                mHighLivePrice.setTextColor(Color.parseColor("#ff006000"));
                mHighLivePrice.setText("$" + priceHighSt);

                mAverageLivePriceNegotiated.setTextColor(Color.parseColor("#ff006000"));

                // Both prices are converted to cents, and half their sum is rounded to whole
                // cents: "$2.10" and "$2.25" give 210 + 225 = 435, half is 217.5, Math.round gives
                // 218, so 2.18.
                float priceSumInCents = (Float.parseFloat(mLowLivePrice.getText().toString().replace("$",""))*100f + Float.parseFloat(mHighLivePrice.getText().toString().replace("$",""))*100f);

                float averageInCents = Math.round(priceSumInCents / 2f);
                float averagePrice = averageInCents / 100f;

                DecimalFormat dcf = new DecimalFormat("#0.00");
                mAverageLivePriceNegotiated.setText("$"+dcf.format(averagePrice));

                try{
                    // Integer.parseInt needs whole-number weights; a value like "130.5" throws and
                    // "N/A" is shown. Example: the weights 130 and 140 average 135, times 2.18
                    // gives 294.3, divided by 100 gives "$2.94".
                    int lowWeight = Integer.parseInt(mLowLiveWeight.getText().toString());
                    int highWeight = Integer.parseInt(mHighLiveWeight.getText().toString());
                    double weightTimesPrice = (((lowWeight* 1.0) + (highWeight*1.0))/2)*averagePrice;
                    double pricePerHeadNegotiated = weightTimesPrice/100;

                    try{
                        mAveragePricePerHeadNegotiated.setTextColor(Color.parseColor("#ff006000"));
                        mAveragePricePerHeadNegotiated.setText("$" + dcf.format(pricePerHeadNegotiated));
                    }catch (Exception f){
                        mAveragePricePerHeadNegotiated.setText("N/A");
                    }
                }catch (Exception e){
                    mAveragePricePerHeadNegotiated.setText("N/A");
                }
            }catch (Exception e){
                mLowLiveWeight.setText("");
                mHighLiveWeight.setText("");
                mLowLivePrice.setText("");
                mHighLivePrice.setText("");
                mAverageLivePriceNegotiated.setText("");
                mAveragePricePerHeadNegotiated.setText("");
            }
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground fetches the report off it,
     * and onPostExecute parses on the UI thread. The dialog is created with the activity as its
     * context when the task object is constructed.
     */
    private class DownloadInitialFiles extends AsyncTask<String, Void, String> {
        private ProgressDialog dialog = new ProgressDialog(BreakevenCalculatorActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading recent price data...");
            dialog.show();
        }

        @Override
        protected String doInBackground(final String... args) {
            try {

                String reportContent = "";
                if(args.length > 0 ){
                    // The download runs on its own single-thread executor so the wait can be
                    // bounded at 15 seconds. A timeout or download error is logged below and
                    // returns "", which parseReport matches nothing in. The executor is shut down
                    // either way, which also stops a download that timed out.
                    Task initialFileDownload = new Task(args, BreakevenCalculatorActivity.this);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future<String> result = service.submit(initialFileDownload);
                    try {
                        reportContent = result.get(15, TimeUnit.SECONDS);
                    } finally {
                        service.shutdownNow();
                    }
                }

                // Returns "" when no URL argument was passed, as well as when the download fails.
                return reportContent;
            } catch (Exception e) {
                Log.e("tag", "error", e);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the background work, so the parse can write to the views.
            // parseReport loads the values it finds into the controls itself.
            parseReport(result);
            dialog.dismiss();
        }
    }
}
