/*
 * Holds one report as plain strings: title, date, PDF link and trends text, plus a list of
 * sections, each with a yield grade, a head count and line items of weight, head count and
 * weighted average price. ReportSection and LineItem are inner, not static, classes, so each
 * instance is made through an enclosing object and keeps a reference to it. Serializing a section
 * or line item therefore also writes out the objects that enclose it.
 */
package com.miralor.asimarketnews.national;

import java.io.Serializable;
import java.util.List;

public class LM_XL555 implements Serializable {
	
	public String Trends;
	
	public String getTrends() {
		return Trends;
	}
	public void setTrends(String trends) {
		Trends = trends;
	}

	public String PdfUrl;
	
	public String ReportTitle;

	public String ReportDate;

	/**
	 * Starts out null, and nothing here creates the list, so callers must set it before iterating.
	 */
	public List<ReportSection> ReportSections;
	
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
	this.ReportTitle = reportTitle;
	}
	
	public String getReportDate() {
	return ReportDate;
	}
	
	public void setReportDate(String reportDate) {
	this.ReportDate = reportDate;
	}
	
	public List<ReportSection> getReportSections() {
	return ReportSections;
	}

	public void setReportSections(List<ReportSection> reportSections) {
	this.ReportSections = reportSections;
	}
	
	public class ReportSection implements Serializable {

		public String YieldGrade;
		
		/**
		 * Section-level head count, kept apart from the per-line HeadCount in LineItem; neither is
		 * summed or checked against the other.
		 */
		public String HeadCount;

		public List<LineItem> LineItems;

		public String getYieldGrade() {
			return YieldGrade;
		}

		public void setYieldGrade(String yieldGrade) {
			this.YieldGrade = yieldGrade;
		}

		public String getHeadCount() {
			return HeadCount;
		}

		public void setHeadCount(String headCount) {
			HeadCount = headCount;
		}
		
		public List<LineItem> getLineItems() {
			return LineItems;
		}

		public void setLineItems(List<LineItem> lineItems) {
			this.LineItems = lineItems;
		}
		
		public class LineItem implements Serializable {
			
			public String Weight;

			public String HeadCount;

			public String WeightedAveragePrice;

			public String getWeight() {
				return Weight;
			}

			public void setWeight(String weight) {
				this.Weight = weight;
			}

			public String getHeadCount() {
				return HeadCount;
			}

			public void setHeadCount(String headCount) {
				this.HeadCount = headCount;
			}
			
			public String getWeightedAveragePrice() {
				return WeightedAveragePrice;
			}

			public void setWeightedAveragePrice(String weightedaverageprice) {
				this.WeightedAveragePrice = weightedaverageprice;
			}
		}
		
	}

}
