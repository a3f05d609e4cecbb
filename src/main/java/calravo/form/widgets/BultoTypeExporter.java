package calravo.form.widgets;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Utilitario para importar tipos de bulto desde la BD,
 * generando en forma automática el archivo tipo-bulto.properties para uso transversal en aplicación.
 * 
 */
public class BultoTypeExporter
{
		
	/**
	 * The whole export runs in the constructor: read all types from the database, then rewrite the
	 * properties file. If the read fails, the file is not touched.
	 */
	public BultoTypeExporter()
	{			
		StringTokenizer stk = loadBultoTypes();
		if (stk != null)
			writeProperties(stk);		
	}

	
	/**
	 * Returns null if the settings, the driver or the connection fail; loadBultoTypes then fails at
	 * prepareCall and the properties file is left as it was.
	 */
	private static Connection openConnection( )
	{		
		Connection con = null;
		
		try
		{
			// create a JDBC connection
			DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
			// The URL, user and password are settings in conf/bd.properties.
			Properties bd = new Properties();
			FileInputStream in = new FileInputStream(CalravoUtils.getCurrentDirectory()+"/conf/bd.properties");
			bd.load(in);
			in.close();
			con = (Connection) DriverManager.getConnection(bd.getProperty("tipos-bulto.url"),bd.getProperty("tipos-bulto.user"),bd.getProperty("tipos-bulto.password"));
		
		}catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
		return con;
	}
	
	
	private StringTokenizer loadBultoTypes()
	{
		Connection c = null;
		CallableStatement cs = null;					
		ResultSet r = null;		
		
		String strCollection = new String();
		
		try
		{
			c = openConnection();
						
			cs = c.prepareCall("{ call ? := DOCUMENTOS.DOCUMENTOS_CONSULTAS.FGet_TiposBulto }");			
			// The stored function returns its rows as a cursor in parameter 1.
			cs.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.CURSOR);
			cs.execute();			
			r = (ResultSet)cs.getObject(1);
			
			while ( r.next() == true)
			{
				String token = new String();
				// Each row becomes "tp_bulto#cod_bulto;", e.g. "A#1;"; a null column is written as
				// the text "null".
				token = token+r.getString("tp_bulto")+"#"+r.getString("cod_bulto")+";";
				strCollection = strCollection+token;
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		} finally		
		{
			try
			{	
				if (r != null)
					r.close();
			} catch (Exception e) {}
			
			try
			{
				if (cs != null)
					cs.close();
			} catch (Exception e) {}
			
			try
			{
				if (c != null)
					c.close();
			} catch (Exception e) {}
		}
				
		// Splitting on ';' drops the separators; a value containing ';' is split into separate
		// tokens.
		StringTokenizer stk = new StringTokenizer(strCollection,";");
		return stk;
	}
	
	
	private void writeProperties(StringTokenizer stk)
	{
		BufferedWriter bw = null;
		PrintWriter pw = null;
		
		try
		{
			String filename = CalravoUtils.getCurrentDirectory()+"/src/maritimo/util/properties/tipo-bulto.properties";
			bw = new BufferedWriter (new FileWriter(filename));
			pw = new PrintWriter (bw);
			
			while(stk.hasMoreTokens() == true)
			{
				// Appends again the ';' the tokenizer removed, so each line reads
				// "tp_bulto#cod_bulto;".
				pw.println(stk.nextToken()+";");
			}
			
			// Closing pw also flushes and closes bw.
			pw.close();
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	
	
	public static void main( String args[] )
	{
		new BultoTypeExporter();		
	}
	
}
