/*
 * Basic find, list, persist, merge and remove operations on one entity type keyed by a
 * serializable ID.
 */
package $PACKAGE_NAME$;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<T, ID extends Serializable> {

	T findById(ID id);

	List<T> findAll();

	void save(T entity);

	T update(T entity);

	void delete(T entity);
}
