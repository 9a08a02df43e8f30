/*
 * Holds one row of coverage figures as eight strings, stored exactly as given with no parsing or
 * checks. The constructor sets all eight at once. Each field has a plain getter and setter, and
 * the public fields can also be read or written directly.
 */
package com.miralor.asimarketnews;

public class LRPLineItem {
    /**
     * The fields are public, so other code can bypass the setters. Nothing here checks for null,
     * so a field may hold null.
     */
    public String mEndorsementLength;
    public String mCropYear;
    public String mExpectedEndValue;
    public String mCoveragePrice;
    public String mCoverageLevel;
    public String mRate;
    public String mCostPerCWT;
    public String mEndDate;

    /**
     * Order matters here: all eight parameters are strings, so swapping two arguments still
     * compiles. The adapter then shows those values in each other's columns, because it reads each
     * getter into the view of the same name.
     */
    public LRPLineItem(String endorsementLength, String cropYear, String expectedEndValue, String coveragePrice, String coverageLevel, String rate, String costPerCWT, String endDate) {
        mEndorsementLength = endorsementLength;
        mCropYear = cropYear;
        mExpectedEndValue = expectedEndValue;
        mCoveragePrice = coveragePrice;
        mCoverageLevel = coverageLevel;
        mRate = rate;
        mCostPerCWT = costPerCWT;
        mEndDate = endDate;
    }

    public String getEndorsementLength() {
        return mEndorsementLength;
    }

    public void setEndorsementLength(String endorsementLength) {
        mEndorsementLength = endorsementLength;
    }

    public String getCropYear() {
        return mCropYear;
    }

    public void setCropYear(String cropYear) {
        mCropYear = cropYear;
    }

    public String getExpectedEndValue() {
        return mExpectedEndValue;
    }

    public void setExpectedEndValue(String expectedEndValue) {
        mExpectedEndValue = expectedEndValue;
    }

    public String getCoveragePrice() {
        return mCoveragePrice;
    }

    public void setCoveragePrice(String coveragePrice) {
        mCoveragePrice = coveragePrice;
    }

    public String getCoverageLevel() {
        return mCoverageLevel;
    }

    public void setCoverageLevel(String coverageLevel) {
        mCoverageLevel = coverageLevel;
    }

    public String getRate() {
        return mRate;
    }

    public void setRate(String rate) {
        mRate = rate;
    }

    public String getCostPerCWT() {
        return mCostPerCWT;
    }

    public void setCostPerCWT(String costPerCWT) {
        mCostPerCWT = costPerCWT;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }
}
