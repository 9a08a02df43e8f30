/*
 * Holds two related reports side by side: one split into fresh and frozen sections of trade rows,
 * the other listing cut rows plus carcass, saddle and other summary values. Every figure is a
 * string, so nothing here parses, rounds or checks numbers, and callers must do so. All nested
 * types are non-static inner classes, three levels deep in places, so an instance can only be
 * created through an enclosing one, and serializing it also writes every enclosing object up to
 * the master. Getters return the stored objects and lists themselves, and setters store what they
 * are given without copying.
 */
package com.miralor.asimarketnews.national;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested type, so Java derives one from each
 * class's shape; adding, removing or renaming a field changes it and stops objects serialized
 * before the change from reading back.
 */
public class LM_LX500Master implements Serializable {
    /**
     * Each field has the same name as its type. Where a simple name could mean either, Java picks
     * the variable, so LM_XL500.x in an expression in this class reads through the field, while in
     * a declaration like this one the name still means the type.
     */
    public LM_XL500 LM_XL500;
    public LM_XL502 LM_XL502;

    public LM_XL500 getLM_XL500() {
        return LM_XL500;
    }

    /**
     * The parameter shares the field's name, so "this." is needed to reach the field; without it
     * the parameter would just be assigned to itself.
     */
    public void setLM_XL500(LM_XL500 LM_XL500) {
        this.LM_XL500 = LM_XL500;
    }

    public LM_XL502 getLM_XL502() {
        return LM_XL502;
    }

    public void setLM_XL502(LM_XL502 LM_XL502) {
        this.LM_XL502 = LM_XL502;
    }

    /**
     * Headline fresh and frozen pound totals as strings, one section object for each, and this
     * report's own PdfUrl.
     */
    public class LM_XL500 implements Serializable {
        public String ReportTitle;
        public String ReportDate;
        /**
         * Kept apart from the sections; nothing here sums the section rows or ties them to these
         * totals.
         */
        public String FreshPounds;
        public String FrozenPounds;
        /**
         * Fresh and Frozen are distinct inner classes with the same single list field, so code
         * written for one does not accept the other; each is created through an LM_XL500 instance,
         * as in report.new Fresh().
         */
        public Fresh FreshSection;
        public Frozen FrozenSection;
        public String PdfUrl;

        public String getPdfUrl() {
            return PdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            PdfUrl = pdfUrl;
        }

        public String getReportTitle() {
            return ReportTitle;
        }

        public void setReportTitle(String reportTitle) {
            ReportTitle = reportTitle;
        }

        public String getReportDate() {
            return ReportDate;
        }

        public void setReportDate(String reportDate) {
            ReportDate = reportDate;
        }

        public String getFreshPounds() {
            return FreshPounds;
        }

        public void setFreshPounds(String freshPounds) {
            FreshPounds = freshPounds;
        }

        public String getFrozenPounds() {
            return FrozenPounds;
        }

        public void setFrozenPounds(String frozenPounds) {
            FrozenPounds = frozenPounds;
        }

        /**
         * Null until set, like every object field here, so reaching rows through
         * getFreshSection().getLineItems() needs a null check at both steps.
         */
        public Fresh getFreshSection() {
            return FreshSection;
        }

        public void setFreshSection(Fresh freshSection) {
            FreshSection = freshSection;
        }

        public Frozen getFrozenSection() {
            return FrozenSection;
        }

        public void setFrozenSection(Frozen frozenSection) {
            FrozenSection = frozenSection;
        }

        /**
         * LineItem here means LM_XL500.LineItem, not the LM_XL502 type with the same simple name.
         */
        public class Frozen implements Serializable {
            /**
             * Null until set; any List implementation is accepted.
             */
            public List<LineItem> LineItems;

            public List<LineItem> getLineItems() {
                return LineItems;
            }

            public void setLineItems(List<LineItem> lineItems) {
                LineItems = lineItems;
            }
        }

        public class Fresh implements Serializable {
            public List<LineItem> LineItems;

            public List<LineItem> getLineItems() {
                return LineItems;
            }

            public void setLineItems(List<LineItem> lineItems) {
                LineItems = lineItems;
            }
        }

        /**
         * A trade row with a description, number of trades, total weight, change and weighted
         * average, all kept as the strings given.
         */
        public class LineItem implements Serializable {
            public String Description;
            public String NumberOfTrades;
            public String TotalWeight;
            public String Change;
            public String WeightedAverage;

            public String getDescription() {
                return Description;
            }

            public void setDescription(String description) {
                Description = description;
            }

            public String getNumberOfTrades() {
                return NumberOfTrades;
            }

            public void setNumberOfTrades(String numberOfTrades) {
                NumberOfTrades = numberOfTrades;
            }

            public String getTotalWeight() {
                return TotalWeight;
            }

            public void setTotalWeight(String totalWeight) {
                TotalWeight = totalWeight;
            }

            public String getWeightedAverage() {
                return WeightedAverage;
            }

            public void setWeightedAverage(String weightedAverage) {
                WeightedAverage = weightedAverage;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String change) {
                Change = change;
            }
        }
    }

    /**
     * Per-cut rows, summary objects for gross carcass, foresaddle, hindsaddle and net carcass
     * values, a group of other values, and this report's own PdfUrl.
     */
    public class LM_XL502 implements Serializable {
        public String ReportTitle;
        public String ReportDate;
        /**
         * Resolves to LM_XL502.LineItem, the nearer nested class, whose fields differ from the
         * LM_XL500 type of the same name.
         */
        public List<LineItem> LineItems;
        /**
         * The field names end in Value while their types do not, and each getter and setter
         * follows the field name.
         */
        public GrossCarcass GrossCarcassValue;
        public Foresaddle ForesaddleValue;
        public Hindsaddle HindsaddleValue;
        public NetCarcass NetCarcassValue;
        public Other OtherValue;
        public String PdfUrl;

        public String getPdfUrl() {
            return PdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            PdfUrl = pdfUrl;
        }

        public String getReportTitle() {
            return ReportTitle;
        }

        public void setReportTitle(String reportTitle) {
            ReportTitle = reportTitle;
        }

        public String getReportDate() {
            return ReportDate;
        }

        public void setReportDate(String reportDate) {
            ReportDate = reportDate;
        }

        /**
         * Returns the stored list itself, so edits through it change this report.
         */
        public List<LineItem> getLineItems() {
            return LineItems;
        }

        public void setLineItems(List<LineItem> lineItems) {
            LineItems = lineItems;
        }

        public GrossCarcass getGrossCarcassValue() {
            return GrossCarcassValue;
        }

        public void setGrossCarcassValue(GrossCarcass grossCarcassValue) {
            GrossCarcassValue = grossCarcassValue;
        }

        public Foresaddle getForesaddleValue() {
            return ForesaddleValue;
        }

        public void setForesaddleValue(Foresaddle foresaddleValue) {
            ForesaddleValue = foresaddleValue;
        }

        public Hindsaddle getHindsaddleValue() {
            return HindsaddleValue;
        }

        public void setHindsaddleValue(Hindsaddle hindsaddleValue) {
            HindsaddleValue = hindsaddleValue;
        }

        public NetCarcass getNetCarcassValue() {
            return NetCarcassValue;
        }

        public void setNetCarcassValue(NetCarcass netCarcassValue) {
            NetCarcassValue = netCarcassValue;
        }

        public Other getOtherValue() {
            return OtherValue;
        }

        public void setOtherValue(Other otherValue) {
            OtherValue = otherValue;
        }

        /**
         * Other holds ProcessingCostStatement, ProcessingCost, ShrinkValue, LS711Weight, LS711Date
         * and WeightDifference, all strings; only the two LS711 setters use "this." because only
         * their parameters match the field names exactly.
         */
        public class Other implements Serializable {
            public String ProcessingCostStatement;
            public String ProcessingCost;
            public String ShrinkValue;
            public String LS711Weight;
            public String LS711Date;
            public String WeightDifference;

            public String getProcessingCostStatement() {
                return ProcessingCostStatement;
            }

            public void setProcessingCostStatement(String processingCostStatement) {
                ProcessingCostStatement = processingCostStatement;
            }

            public String getProcessingCost() {
                return ProcessingCost;
            }

            public void setProcessingCost(String processingCost) {
                ProcessingCost = processingCost;
            }

            public String getShrinkValue() {
                return ShrinkValue;
            }

            public void setShrinkValue(String shrinkValue) {
                ShrinkValue = shrinkValue;
            }

            public String getLS711Weight() {
                return LS711Weight;
            }

            public void setLS711Weight(String LS711Weight) {
                this.LS711Weight = LS711Weight;
            }

            public String getLS711Date() {
                return LS711Date;
            }

            public void setLS711Date(String LS711Date) {
                this.LS711Date = LS711Date;
            }

            public String getWeightDifference() {
                return WeightDifference;
            }

            public void setWeightDifference(String weightDifference) {
                WeightDifference = weightDifference;
            }
        }

        /**
         * NetCarcass holds only Price and Change, without the Percentage and Weight that the other
         * three summary types carry.
         */
        public class NetCarcass implements Serializable {
            public String Price;
            public String Change;

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String change) {
                Change = change;
            }
        }

        /**
         * Hindsaddle, Foresaddle and GrossCarcass have identical fields but are separate types, so
         * none can be assigned to another's field, and a change to one shape is not shared by the
         * others.
         */
        public class Hindsaddle implements Serializable {
            public String Percentage;
            public String Weight;
            public String Price;
            public String Change;

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String change) {
                Change = change;
            }

            public String getPercentage() {
                return Percentage;
            }

            public void setPercentage(String percentage) {
                Percentage = percentage;
            }

            public String getWeight() {
                return Weight;
            }

            public void setWeight(String weight) {
                Weight = weight;
            }
        }

        public class Foresaddle implements Serializable {
            public String Percentage;
            public String Weight;
            public String Price;
            public String Change;

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String change) {
                Change = change;
            }

            public String getPercentage() {
                return Percentage;
            }

            public void setPercentage(String percentage) {
                Percentage = percentage;
            }

            public String getWeight() {
                return Weight;
            }

            public void setWeight(String weight) {
                Weight = weight;
            }
        }

        public class GrossCarcass implements Serializable {
            public String Percentage;
            public String Weight;
            public String Price;
            public String Change;

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }

            public String getChange() {
                return Change;
            }

            public void setChange(String change) {
                Change = change;
            }

            public String getPercentage() {
                return Percentage;
            }

            public void setPercentage(String percentage) {
                Percentage = percentage;
            }

            public String getWeight() {
                return Weight;
            }

            public void setWeight(String weight) {
                Weight = weight;
            }
        }

        /**
         * A cut row with ImpsCode and ImpsDescription, cut weight, FobPrice, percentage of carcass
         * and price change, all kept as the strings given.
         */
        public class LineItem implements Serializable {
            public String ImpsCode;
            public String ImpsDescription;
            public String CutWeight;
            public String FobPrice;
            public String PercentageCarcass;
            public String PriceChange;

            public String getImpsCode() {
                return ImpsCode;
            }

            public void setImpsCode(String impsCode) {
                ImpsCode = impsCode;
            }

            public String getImpsDescription() {
                return ImpsDescription;
            }

            public void setImpsDescription(String impsDescription) {
                ImpsDescription = impsDescription;
            }

            public String getFobPrice() {
                return FobPrice;
            }

            public void setFobPrice(String fobPrice) {
                FobPrice = fobPrice;
            }

            public String getPriceChange() {
                return PriceChange;
            }

            public void setPriceChange(String priceChange) {
                PriceChange = priceChange;
            }

            public String getPercentageCarcass() {
                return PercentageCarcass;
            }

            public void setPercentageCarcass(String percentageCarcass) {
                PercentageCarcass = percentageCarcass;
            }

            public String getCutWeight() {
                return CutWeight;
            }

            public void setCutWeight(String cutWeight) {
                CutWeight = cutWeight;
            }
        }
    }
}
