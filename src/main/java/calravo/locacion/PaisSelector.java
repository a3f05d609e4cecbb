package calravo.locacion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import calravo.catalog.CatalogUpdater;
import calravo.form.widgets.LabeledCombo;

/**
 * En realidad este es el Administrador del Selector de Paises
 */
public class PaisSelector {
	/**
	 * Country combo over paises.properties. An entry is read as key#...-code: the key comes before
	 * the first '#' and the code after a '-'.
	 */
	private Composite parent;
	private LabeledCombo selector;
	private String prompt;

	public PaisSelector( Composite parent, String prompt ) {
		super();
		this.parent = parent;
		this.prompt = prompt;
		build();
	}

	/**
	 * Este método construye el componente
	 */
	private void build() {
		Label l_code = new Label(parent,SWT.NULL);
		l_code.setSize(200,20);
		l_code.setLocation(10,10);
		l_code.setText( "Seleccione el País " + this.prompt + ":" );
		final Font font = new Font( parent.getDisplay(), "Tahoma",8,SWT.NORMAL );
		l_code.setFont( font );
		l_code.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) {
				font.dispose();
			}
		} );
		//Verificar que el archivo de paises tenga datos
		if (CatalogUpdater.loadValues("paises.properties",";",0,-1,"#").length>0){
			selector = new LabeledCombo(parent, CatalogUpdater.loadValues("paises.properties",";",0,-1,"#"));
		}else {
			String[] sins = { "Sin Países" };
			selector = new LabeledCombo(parent, sins);
		}
		selector.layout(10,40,0,275);
	}

	public void setSelection( int index ){
		selector.select(index);
	}

	/**
	 * Retorna el LINE Code
	 */
	public String getSelectedCode(){
		String codigo = new String();
		try{
			/*
			 * El LINE code del país es encontrado en el String, ya que codigo corresponde exactamente a que aparece como textos del combo
			 */
			String selected = selector.getSelectedText();
			/*
			 * Obtener el código LINE del país
			 */
			String[] datosPaises = CatalogUpdater.loadValues("paises.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del nombre de país de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))){
					// Takes the text after the last '-', as getKeyByCode and getSelectedName
					// do. Example: "K#X-C" gives "C".
					codigo = dato.substring(dato.lastIndexOf( "-" ) + 1, dato.length() );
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
		// Returns the selected text only when some entry's key equals it; otherwise the empty
		// string.
		String codigo = new String();
		try{
			String selected = selector.getSelectedText();
			String[] datosPaises = CatalogUpdater.loadValues("paises.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del nombre de país de dato es igual a lo seleccionado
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
	 * Retorna la clave correspondiente al código LINE ingresado
	 */
	public static String getKeyByCode(String code){
		// Returns the key of the first entry whose text after the last '-' equals code. Returns
		// an empty string on no match, and a null code throws into the catch, which also yields
		// empty.
		String codigo = new String();
		try{
			String[] datosPaises = CatalogUpdater.loadValues("paises.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte del código de dato es igual al código ingresado
				 */
				if(code.equals(dato.substring( dato.lastIndexOf( "-" ) +1, dato.length() ))) {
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
	 * Retorna la el nombre del país seleccionado
	 */
	public String getSelectedName(){
		// Returns the text after the last '-', the same part getKeyByCode compares. Returns empty
		// when no key matches and null on any error, unlike the other getters.
		try{
			String selected = selector.getSelectedText();
			String[] datosPaises = CatalogUpdater.loadValues("paises.properties",";",-1,-1, null);
			for ( int i=0; i<datosPaises.length; i++ ) {
				String dato = datosPaises[i];
				/*
				 * Si la parte de la clave de dato es igual a lo seleccionado
				 */
				if(selected.equals(dato.substring(0,dato.indexOf( "#" )))) {
					return dato.substring( dato.lastIndexOf( "-" ) + 1, dato.length() );
				}
			}
			return "";
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

}
