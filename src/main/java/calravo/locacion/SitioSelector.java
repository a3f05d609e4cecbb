package calravo.locacion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;

/**
 * En realidad este es el Administrador del Selector de Sitios
 */
public class SitioSelector {
	/**
	 * Site combo over sitios.properties. Entries are read as key#value, and the code is the part
	 * of the value before its first '-'.
	 */
	private Composite parent;
	private LabeledCombo selector;

	public SitioSelector( Composite parent ) {
		super();
		this.parent = parent;
		build();
	}

	/**
	 * Este método construye el componente
	 */
	private void build() {
		Label lCode = new Label(parent,SWT.NULL);
		lCode.setSize(200,20);
		lCode.setLocation(10,10);
		lCode.setText( "Seleccione el Sitio:" );
		//Verificar que el archivo de sitios tenga datos
		if (CatalogUpdater.loadValues("sitios.properties",";",0,-1,"#").length>0){
			selector = new LabeledCombo(parent, CatalogUpdater.loadValues("sitios.properties",";",0,-1,"#"));
		}else {
			// "NO DATA" is the only item when the file yields no entries.
			String[] sins = { "NO DATA" };
			selector = new LabeledCombo(parent, sins);
		}
		selector.layout(10,40,0,455);
	}

	public void setSelection( int index ){
		selector.select(index);
	}

	/**
	 * Retorna el valor asociado a la clave seleccionada
	 */
	public String getSelectedValue(){
		String codigo = new String();
		try{
			/*
			 * La clave corresponde exactamente al texto que aparece en el combo
			 */
			String selected = selector.getSelectedText();
			/*
			 * Obtener los datos de sitios
			 */
			String[] datosSitios = CatalogUpdater.loadValues("sitios.properties",";",-1,-1, null);
			// Example: "K#12-X" with "K" selected gives the whole value "12-X". An entry without
			// '#' throws, leaving the result empty.
			for ( int i=0; i<datosSitios.length; i++ ) {
				String dato = datosSitios[i];
				/*
				 * Si la parte de la clave de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					codigo = dato.substring(dato.indexOf( "#" ) + 1, dato.length() );
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

	/**
	 * Retorna la Clave (String en el contexto del combo)
	 */
	public String getSelectedKey(){
		String codigo = new String();
		try{
			// Returns the selected text only when some entry's key equals it; otherwise empty.
			String selected = selector.getSelectedText();
			String[] datosSitios = CatalogUpdater.loadValues("sitios.properties",";",-1,-1, null);
			for ( int i=0; i<datosSitios.length; i++ ) {
				String dato = datosSitios[i];
				/*
				 * Si la parte de la clave de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					codigo = dato.substring(0,dato.indexOf( "#" ));
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}


	/**
	 * Retorna la clave correspondiente al valor ingresado
	 */
	public static String getKeyByValue(String value){
		String codigo = new String();
		try{
			String[] datosSitios = CatalogUpdater.loadValues("sitios.properties",";",-1,-1, null);
			// Compares the whole text after the first '#', so value must match including any '-'
			// suffix.
			for ( int i=0; i<datosSitios.length; i++ ) {
				String dato = datosSitios[i];
				/*
				 * Si la parte del valor de dato es igual al valor ingresado
				 */
				if(value.equals(dato.substring( dato.indexOf( "#" ) +1, dato.length() ))) {
					codigo = dato.substring(0,dato.indexOf( "#" ));
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

	/**
	 * Retorna el Código
	 */
	public String getSelectedCode(){
		String codigo = new String();
		try{
			String selected = selector.getSelectedText();
			String[] datosSitios = CatalogUpdater.loadValues("sitios.properties",";",-1,-1, null);
			for ( int i=0; i<datosSitios.length; i++ ) {
				String dato = datosSitios[i];
				/*
				 * Si la parte de la clave de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					// The code runs from after the first '#' up to the first '-', so "K#12-X"
					// gives "12". Without a '-' after the '#', substring throws and the result is
					// empty.
					codigo = dato.substring(dato.indexOf( "#" ) + 1, dato.indexOf( "-" ) );
					break;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return codigo;
	}

}
