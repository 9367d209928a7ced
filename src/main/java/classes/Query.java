/*
 * Carries four query strings (metrics, dimensions, sort, filter) as a mutable bean; each setter
 * stores its argument as is and each getter returns it, or null if it was never set.
 */
package classes;

public class Query {
	private String metrics;
	private String dimensions;
	private String sort;
	private String filter;
	
	public void setMetrics(String m) {
		this.metrics = m;
	}
	
	public String getMetrics() {
		return this.metrics;
	}
	
	public void setDimensions(String d) {
		this.dimensions = d;
	}
	
	public String getDimensions() {
		return this.dimensions;
	}
	
	public void setSort(String s) {
		this.sort = s;
	}
	
	public String getSort() {
		return this.sort;
	}
	
	public void setFilter(String f) {
		this.filter = f;
	}
	
	public String getFilter() {
		return this.filter;
	}
}
