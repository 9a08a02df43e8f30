/*
 * Holds one wool review: a report date in two string forms, free comment text and a list of rows
 * keyed by micron, each pairing grades and a flag with a US price and its change. The types only
 * store and return values; nothing here parses or checks them.
 */
package com.miralor.asimarketnews.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding, removing
 * or renaming a field changes it.
 */
public class NationalWoolReview implements Serializable {
    public String reportDate;
    public String reportDateString;
    public String comments;
    /**
     * Null until set; the getter returns this same list, so changes made through it are seen here.
     */
    public ArrayList<Micron> micronPrices;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportDateString() {
        return reportDateString;
    }

    public void setReportDateString(String reportDateString) {
        this.reportDateString = reportDateString;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<Micron> getMicronPrices() {
        return micronPrices;
    }

    public void setMicronPrices(ArrayList<Micron> micronPrices) {
        this.micronPrices = micronPrices;
    }

    /**
     * Non-static inner class, so each Micron belongs to a NationalWoolReview instance and is
     * serialized together with it.
     */
    public class Micron implements Serializable {
        public String ausValue75to85;
        public String micronGrade;
        public boolean isMerinoClippings;
        public int micron;
        public String usGrade;
        /**
         * usPrice and change are primitives, so an unset row reads 0.0 rather than null and cannot
         * be told from a real zero; micron likewise defaults to 0 and isMerinoClippings to false.
         */
        public double usPrice;
        public double change;

        public String getAusValue75to85() {
            return ausValue75to85;
        }

        public void setAusValue75to85(String ausValue75to85) {
            this.ausValue75to85 = ausValue75to85;
        }

        public String getMicronGrade() {
            return micronGrade;
        }

        public void setMicronGrade(String micronGrade) {
            this.micronGrade = micronGrade;
        }

        /**
         * The getter shares the field's name, which compiles because Java keeps methods and fields
         * apart; the setter drops the "is" prefix.
         */
        public boolean isMerinoClippings() {
            return isMerinoClippings;
        }

        public void setMerinoClippings(boolean merinoClippings) {
            isMerinoClippings = merinoClippings;
        }

        public int getMicron() {
            return micron;
        }

        public void setMicron(int micron) {
            this.micron = micron;
        }

        public String getUsGrade() {
            return usGrade;
        }

        public void setUsGrade(String usGrade) {
            this.usGrade = usGrade;
        }

        public double getUsPrice() {
            return usPrice;
        }

        public void setUsPrice(double usPrice) {
            this.usPrice = usPrice;
        }

        public double getChange() {
            return change;
        }

        public void setChange(double change) {
            this.change = change;
        }
    }
}
