/*
 * Stand-in for the Oracle JDBC driver (oracle.jdbc.driver.OracleDriver), written from the program's
 * calls. No Oracle server runs here. The driver accepts any "jdbc:oracle:thin:" URL, whatever the
 * user and password, and its connection answers only the call BultoTypeExporter makes:
 *   prepareCall("{ call ? := DOCUMENTOS.DOCUMENTOS_CONSULTAS.FGet_TiposBulto }"),
 *   registerOutParameter(1, OracleTypes.CURSOR), execute(), getObject(1) -> ResultSet,
 *   next(), getString("tp_bulto"), getString("cod_bulto"), close().
 * The rows of that cursor are the package-type table kept in stubs/data/tipos-bulto.txt (relative to
 * the working directory), one row per line: cod_bulto;tp_bulto (code, then description).
 * Any other member of the JDBC interfaces throws SQLFeatureNotSupportedException.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String URL_PREFIX = "jdbc:oracle:thin:";
	private static final String TIPOS_BULTO_CALL = "{ call ? := DOCUMENTOS.DOCUMENTOS_CONSULTAS.FGet_TiposBulto }";
	private static final String TIPOS_BULTO_FILE = "stubs/data/tipos-bulto.txt";

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	public Connection connect(String url, Properties info) {
		if (!acceptsURL(url))
			return null;
		return (Connection) proxy(Connection.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				if (m.getName().equals("prepareCall") && args.length == 1 && TIPOS_BULTO_CALL.equals(args[0]))
					return tiposBultoCall();
				if (m.getName().equals("close"))
					return null;
				throw unsupported(m);
			}
		});
	}

	/** The stored function FGet_TiposBulto: its cursor is the only (out) parameter, index 1. */
	private static CallableStatement tiposBultoCall() {
		final List<String[]> filas = new ArrayList<String[]>();
		return (CallableStatement) proxy(CallableStatement.class, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String name = m.getName();
				if (name.equals("registerOutParameter") && args.length == 2
						&& Integer.valueOf(1).equals(args[0]) && Integer.valueOf(OracleTypes.CURSOR).equals(args[1]))
					return null;
				if (name.equals("execute") && args == null) {
					filas.clear();
					filas.addAll(leerTiposBulto());
					return Boolean.TRUE;
				}
				if (name.equals("getObject") && args.length == 1 && Integer.valueOf(1).equals(args[0]))
					return cursor(filas);
				if (name.equals("close"))
					return null;
				throw unsupported(m);
			}
		});
	}

	/** Rows of stubs/data/tipos-bulto.txt as {cod_bulto, tp_bulto}. */
	private static List<String[]> leerTiposBulto() throws SQLException {
		List<String[]> filas = new ArrayList<String[]>();
		try {
			for (String linea : Files.readAllLines(Paths.get(TIPOS_BULTO_FILE), StandardCharsets.UTF_8)) {
				if (linea.trim().length() == 0)
					continue;
				int sep = linea.indexOf(';');
				filas.add(new String[] { linea.substring(0, sep), linea.substring(sep + 1) });
			}
		} catch (java.io.IOException e) {
			throw new SQLException("No se pudo leer " + TIPOS_BULTO_FILE, e);
		}
		return filas;
	}

	/** The REF CURSOR: columns cod_bulto and tp_bulto, read with next() and getString(name). */
	private static ResultSet cursor(final List<String[]> filas) {
		return (ResultSet) proxy(ResultSet.class, new InvocationHandler() {
			private int fila = -1;

			public Object invoke(Object p, Method m, Object[] args) throws Throwable {
				String name = m.getName();
				if (name.equals("next") && args == null)
					return Boolean.valueOf(++fila < filas.size());
				if (name.equals("getString") && args.length == 1 && args[0] instanceof String) {
					if (args[0].equals("cod_bulto"))
						return filas.get(fila)[0];
					if (args[0].equals("tp_bulto"))
						return filas.get(fila)[1];
					throw new SQLException("Columna desconocida: " + args[0]);
				}
				if (name.equals("close"))
					return null;
				throw unsupported(m);
			}
		});
	}

	private static Object proxy(Class<?> type, InvocationHandler handler) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	private static SQLException unsupported(Method m) {
		return new SQLFeatureNotSupportedException(m.getDeclaringClass().getSimpleName() + "." + m.getName());
	}

	// Members the java.sql.Driver interface requires; the program does not call them.

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("getParentLogger");
	}
}
