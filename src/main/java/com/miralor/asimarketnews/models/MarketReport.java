/*
 * Holds one market report as a tree: the report names its market, a date and trends text, and
 * holds categories, each with titled sections of line items whose figures are kept as display
 * strings. hasFeeders and hasSlaughters walk this tree to tell whether one named category has any
 * rows, so the categories list, each title, each section list and each line item list must be
 * non-null before they are called. All nested types are non-static inner classes, so each instance
 * is tied to an enclosing MarketReport, and Java serialization of any of them also writes that
 * report.
 */
package com.miralor.asimarketnews.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Market report object
 */
public class MarketReport implements Serializable {
    /**
     * The field is named after its type Market; Java allows this because a simple name in a type
     * position still resolves to the type.
     */
    public Market Market;
    public String ReportDate;
    public String Trends;
    /**
     * Null until set; both has... methods loop over it directly, and a for-each over null throws
     * NullPointerException.
     */
    public ArrayList<Category> Categories;

    /**
     * Does this contain feeder information?
     */
    public boolean hasFeeders(){

        // Every category is checked, not just the first with this title, so a duplicate title
        // whose sections are all empty does not hide a later one that has rows.
        for (Category cat : Categories){
            // The title is lowercased and then matched exactly, so "Feeder Sheep/Lambs" matches
            // but a title with a trailing space or extra words does not; a null title throws
            // NullPointerException.
            if (cat.getCategoryTitle().toLowerCase().equals("feeder sheep/lambs")){
                for (CategorySection section : cat.getCategorySections()) {
                    // One non-empty section is enough: a matching category whose sections hold 0,
                    // 0 and 3 line items returns true at the third, while a category with no
                    // sections or only empty ones falls through.
                    if (section.getLineItems().size() > 0) {
                        return true;
                    }
                }
            }
        }

        // Reached when no category has the title or every matching one has only empty sections; an
        // empty Categories list also ends here.
        return false;
    }

    /**
     * Does the market report contain slaughters?
     */
    public boolean hasSlaughters(){
        // Same walk as hasFeeders with a different title, so a change to how titles are matched or
        // emptiness is judged has to be made in both.
        for (Category cat : Categories){
            if (cat.getCategoryTitle().toLowerCase().equals("slaughter sheep/lambs")){
                for (CategorySection section : cat.getCategorySections()) {
                    if (section.getLineItems().size() > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public Market getMarket() {
        return Market;
    }

    public void setMarket(Market market) {
        Market = market;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getTrends() {
        return Trends;
    }

    public void setTrends(String trends) {
        Trends = trends;
    }

    public ArrayList<Category> getCategories() {
        return Categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        Categories = categories;
    }

    /**
     * Plain strings for name, State, MarsId and UsdaReportUrl, stored by the setters without any
     * check.
     */
    public class Market implements Serializable {
        public String MarketName;
        public String State;
        public String MarsId;
        public String UsdaReportUrl;

        public String getMarketName() {
            return MarketName;
        }

        public void setMarketName(String marketName) {
            MarketName = marketName;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getMarsId() {
            return MarsId;
        }

        public void setMarsId(String marsId) {
            MarsId = marsId;
        }

        public String getUsdaReportUrl() {
            return UsdaReportUrl;
        }

        public void setUsdaReportUrl(String usdaReportUrl) {
            UsdaReportUrl = usdaReportUrl;
        }
    }

    /**
     * CategoryTitle is the value that hasFeeders and hasSlaughters compare after lowercasing.
     */
    public class Category implements Serializable {
        public String CategoryTitle;
        public ArrayList<CategorySection> CategorySections;

        public String getCategoryTitle() {
            return CategoryTitle;
        }

        public void setCategoryTitle(String categoryTitle) {
            CategoryTitle = categoryTitle;
        }

        public ArrayList<CategorySection> getCategorySections() {
            return CategorySections;
        }

        public void setCategorySections(ArrayList<CategorySection> categorySections) {
            CategorySections = categorySections;
        }
    }

    /**
     * Only the size of LineItems matters to the has... checks, so a section counts as having data
     * once it holds any item, whatever that item's fields contain.
     */
    public class CategorySection implements Serializable {
        public String SectionTitle;
        public ArrayList<LineItem> LineItems;

        public String getSectionTitle() {
            return SectionTitle;
        }

        public void setSectionTitle(String sectionTitle) {
            SectionTitle = sectionTitle;
        }

        public ArrayList<LineItem> getLineItems() {
            return LineItems;
        }

        public void setLineItems(ArrayList<LineItem> lineItems) {
            LineItems = lineItems;
        }
    }

    /**
     * Every figure is held as a ready-to-show string, so nothing here parses or validates numbers,
     * and a row with all fields null still counts toward the has... checks.
     */
    public class LineItem implements Serializable {
        public String Comments;
        public String PriceRange;
        public String AveragePriceDisplay;
        public String AverageTotalPriceDisplay;
        public String WeightRange;
        public String AverageWeightDisplay;
        public String NumberOfHeadDisplay;

        public String getNumberOfHeadDisplay() {
            return NumberOfHeadDisplay;
        }

        public void setNumberOfHeadDisplay(String numberOfHeadDisplay) {
            NumberOfHeadDisplay = numberOfHeadDisplay;
        }

        public String getAverageWeightDisplay() {
            return AverageWeightDisplay;
        }

        public void setAverageWeightDisplay(String averageWeightDisplay) {
            AverageWeightDisplay = averageWeightDisplay;
        }

        public String getWeightRange() {
            return WeightRange;
        }

        public void setWeightRange(String weightRange) {
            WeightRange = weightRange;
        }

        public String getAveragePriceDisplay() {
            return AveragePriceDisplay;
        }

        public void setAveragePriceDisplay(String averagePriceDisplay) {
            AveragePriceDisplay = averagePriceDisplay;
        }

        public String getPriceRange() {
            return PriceRange;
        }

        public void setPriceRange(String priceRange) {
            PriceRange = priceRange;
        }

        public String getAverageTotalPriceDisplay() {
            return AverageTotalPriceDisplay;
        }

        public void setAverageTotalPriceDisplay(String averageTotalPriceDisplay) {
            AverageTotalPriceDisplay = averageTotalPriceDisplay;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String comments) {
            Comments = comments;
        }
    }
}
