/*
 * Generic Hibernate data access for one entity type: a subclass passes its entity class once, and
 * each operation runs on the session bound to the current context of the injected SessionFactory,
 * so calls need such a session context to exist.
 */
package $PACKAGE_NAME$;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class GenericAbstractDao<T, ID extends Serializable> implements GenericDao<T, ID> {

	private final Class<T> entityClass;

	@Autowired
	private SessionFactory sessionFactory;

	protected GenericAbstractDao(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public T findById(ID id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public List<T> findAll() {
		// HQL names the entity by its fully qualified class name; an empty table gives an empty
		// list.
		return getSession().createQuery("from " + entityClass.getName(), entityClass).getResultList();
	}

	@Override
	public void save(T entity) {
		getSession().persist(entity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public T update(T entity) {
		// merge returns the managed copy, while the entity passed in stays detached.
		return (T) getSession().merge(entity);
	}

	@Override
	public void delete(T entity) {
		getSession().remove(entity);
	}
}
