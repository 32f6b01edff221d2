/*
 * Identity-column rules for SQL Server: columns are declared "identity not null" and a new row's
 * key is read back with scope_identity(), whatever table, column or type is asked.
 */
package $PACKAGE_NAME$;

import org.hibernate.dialect.identity.IdentityColumnSupportImpl;

public class SQLServerIdentityColumnSupport extends IdentityColumnSupportImpl {

	@Override
	public boolean supportsIdentityColumns() {
		return true;
	}

	@Override
	public String getIdentitySelectString(String table, String column, int type) {
		return "select scope_identity()";
	}

	@Override
	public String getIdentityColumnString(int type) {
		return "identity not null";
	}
}
