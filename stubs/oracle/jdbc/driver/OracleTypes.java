/*
 * Stand-in for oracle.jdbc.driver.OracleTypes of the Oracle JDBC driver, written from the program's
 * calls: BultoTypeExporter only reads CURSOR (the REF CURSOR type code of the real driver, -10).
 */
package oracle.jdbc.driver;

public class OracleTypes {

	public static final int CURSOR = -10;

}
