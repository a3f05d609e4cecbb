/*
 * Mutable holder for three strings, a label, a value and a status, set and read through plain
 * setters and getters without any checks.
 */
package calravo.manifiesto.entrada;

public class LabelValue {

	private String label;
	private String value;
	private String status;
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public String getLabel()
	{
		return this.label;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	{
		return this.value;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public String getStatus()
	{
		return this.status;
	}

}
