/*
 * SQL Server dialect whose identity handling comes from SQLServerIdentityColumnSupport instead of
 * the inherited one.
 */
package $PACKAGE_NAME$;

import org.hibernate.dialect.SQLServerDialect;
import org.hibernate.dialect.identity.IdentityColumnSupport;

public class Hibernate5SQLServerDialect extends SQLServerDialect {

	@Override
	public IdentityColumnSupport getIdentityColumnSupport() {
		return new SQLServerIdentityColumnSupport();
	}
}
