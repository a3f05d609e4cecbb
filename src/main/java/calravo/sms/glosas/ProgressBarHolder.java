/*
 * Builds a horizontal SWT progress bar in the given composite as soon as it is constructed, with a
 * range from 0 to twenty times the step count; for example, 5 steps gives a maximum of 100.
 */
package calravo.sms.glosas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

public class ProgressBarHolder {
	
	private Composite parent;
	
	private int steps;
	
	private ProgressBar bar;

	public ProgressBarHolder(Composite prt, int stp){
		parent=prt;
		steps = stp;
        createBar();     
	}
	
	private void createBar(){
        bar = new ProgressBar(parent, SWT.HORIZONTAL);
        bar.setMinimum(0);
        bar.setMaximum(steps*20);
        bar.setBounds(10,10,310,20);
	}

	public ProgressBar getBar() {
		return bar;
	}

	public void setBar(ProgressBar bar) {
		this.bar = bar;
	}
	
}
