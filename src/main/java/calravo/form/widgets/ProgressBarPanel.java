/*
 * Creates a horizontal SWT progress bar at a fixed position on the given parent, with a range
 * derived from a step count.
 */
package calravo.form.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

public class ProgressBarPanel
{
	private Composite parent;
	private int steps;
	
	private ProgressBar progressBar;
	
	public ProgressBarPanel(Composite parent, int steps)
	{		
		this.parent = parent;
		this.steps = steps;
				
		create();
	}
	
	
	private void create()
	{		
		progressBar = new ProgressBar (parent, SWT.HORIZONTAL);
		progressBar.setMinimum(0);
		// Each step counts 20 units: steps=100 gives a range of 0 to 2000.
		progressBar.setMaximum(steps*20);
		// The fixed 310-pixel width fits inside the 340-pixel progress shell with a left margin of
		// 10.
		progressBar.setBounds(10, 10, 310, 20);	
	}
	
	
	public ProgressBar getProgressBar()
	{
		return progressBar;
	}
	
	/**
	 * Replaces only the reference; the bar built by create stays on the parent.
	 */
	public void setProgressBar( ProgressBar progressBar )
	{
		this.progressBar = progressBar;
	}
	
	
}
