/*
 * Pairs an SWT label with a read-only drop-down combo on the same parent, places both by hand
 * through layout, and passes selection, enabling and text reads to the combo. Each widget gets its
 * own Tahoma 8 font, which a dispose listener frees when that widget is disposed.
 */
package calravo.form.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LabeledCombo {
	
	private Label label;
	private Combo combo;

	
	
	/**
	 * If any step throws, the error is only printed and the object is still returned, with label
	 * or combo possibly left null.
	 */
	public LabeledCombo( Composite parent, String[] items )
	{
		try {
			label = new org.eclipse.swt.widgets.Label( parent, SWT.LEFT );
			final Font labelFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
			label.setFont(labelFont);
			label.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) { labelFont.dispose(); }
			});
			combo = new Combo(parent,SWT.DROP_DOWN | SWT.READ_ONLY);			
			combo.setItems(items);
			// Shows the first item at once; with an empty items array there is nothing to select.
			combo.select(0);
			
			final Font comboFont = new Font(parent.getDisplay(),"Tahoma",8,SWT.NORMAL);
			combo.setFont(comboFont);
			combo.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) { comboFont.dispose(); }
			});
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			
	}
	
	
	public Label getLabel()
	{
		return label;
	}
	
	public Combo getCombo()
	{
		return combo;
	}
	
	
	
	/**
	 * Ubica control correspondiente al label y combo en coordenadas especificadas y determinadas por el programador
	 * 
	 * @param x
	 * @param y
	 * @param labelWidth
	 * @param comboWidth
	 */
	public void layout( int x, int y, int labelWidth, int comboWidth )
	{		
		// The label gets a fixed height of 20 and the combo starts where the label ends, 3 pixels
		// higher: for x=10, y=40 and labelWidth=100 the combo lands at (110, 37).
		this.getLabel().setSize(labelWidth,20);		
		this.getLabel().setLocation(x,y);
		
		this.getCombo().setBounds(new Rectangle(x+labelWidth,y-3,comboWidth,20)); //Aqui descuento 3 de y para corresponder con altura de label
	}
		
	
	public void select( int itemNumber )
	{
		this.getCombo().select(itemNumber);
	}
	
	public void setEnabled( boolean value )
	{
		this.getCombo().setEnabled(value);
	}


	public void setLabelText(String str) {
		this.getLabel().setText(str);
	}

	public String getText() {
		return this.getCombo().getText();
	}

	/**
	 * Reads the label's current position, so the result reflects the last layout or setLocation
	 * call.
	 */
	public int getLabelX()
	{
		return this.getLabel().getBounds().x;
	}
	
	public int getLabelY()
	{
		return this.getLabel().getBounds().y;
	}
	
	// Nombres con que los formularios llaman a getText, select y setEnabled.
	public String getText4() { return getText(); }
	public String getSelectedText() { return getText(); }
	public String getValue() { return getText(); }
	public void select2(int itemNumber) { select(itemNumber); }
	public void setSelectedIndex(int itemNumber) { select(itemNumber); }
	public void setEditable(boolean value) { setEnabled(value); }
	public void setEnabled3(boolean value) { setEnabled(value); }
}
