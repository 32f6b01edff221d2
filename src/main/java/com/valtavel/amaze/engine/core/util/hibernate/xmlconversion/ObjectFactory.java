package com.valtavel.amaze.engine.core.util.hibernate.xmlconversion;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.valtavel.amaze.engine.core.util.hibernate.xmlconversion package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.valtavel.amaze.engine.core.util.hibernate.xmlconversion
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link HibernateMapping }
	 * 
	 */
	public HibernateMapping createHibernateMapping() {
		// JAXB finds this @XmlRegistry class when a context is built for the package. Each method
		// returns a new, empty instance with no fields set and no parent link.
		return new HibernateMapping();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class }
	 * 
	 */
	public HibernateMapping.Class createHibernateMappingClass() {
		return new HibernateMapping.Class();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass }
	 * 
	 */
	public HibernateMapping.Class.Subclass createHibernateMappingClassSubclass() {
		// Subclass is nested under Class, so a Subclass and its owning Class come from separate
		// calls, and this method does not attach one to the other.
		return new HibernateMapping.Class.Subclass();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass.Set }
	 * 
	 */
	public HibernateMapping.Class.Subclass.Set createHibernateMappingClassSubclassSet() {
		return new HibernateMapping.Class.Subclass.Set();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Id }
	 * 
	 */
	public HibernateMapping.Class.Id createHibernateMappingClassId() {
		return new HibernateMapping.Class.Id();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Query }
	 * 
	 */
	public HibernateMapping.Query createHibernateMappingQuery() {
		// Query and SqlQuery hang directly off HibernateMapping, not off a Class.
		return new HibernateMapping.Query();
	}

	/**
	 * Create an instance of {@link HibernateMapping.SqlQuery }
	 * 
	 */
	public HibernateMapping.SqlQuery createHibernateMappingSqlQuery() {
		return new HibernateMapping.SqlQuery();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Discriminator }
	 * 
	 */
	public HibernateMapping.Class.Discriminator createHibernateMappingClassDiscriminator() {
		return new HibernateMapping.Class.Discriminator();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Version }
	 * 
	 */
	public HibernateMapping.Class.Version createHibernateMappingClassVersion() {
		return new HibernateMapping.Class.Version();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Property }
	 * 
	 */
	public HibernateMapping.Class.Property createHibernateMappingClassProperty() {
		return new HibernateMapping.Class.Property();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.ManyToOne }
	 * 
	 */
	public HibernateMapping.Class.ManyToOne createHibernateMappingClassManyToOne() {
		return new HibernateMapping.Class.ManyToOne();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass.Property }
	 * 
	 */
	public HibernateMapping.Class.Subclass.Property createHibernateMappingClassSubclassProperty() {
		// Subclass has its own Property and ManyToOne types, distinct from Class.Property and
		// Class.ManyToOne, so both sets of factory methods are needed.
		return new HibernateMapping.Class.Subclass.Property();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass.ManyToOne }
	 * 
	 */
	public HibernateMapping.Class.Subclass.ManyToOne createHibernateMappingClassSubclassManyToOne() {
		return new HibernateMapping.Class.Subclass.ManyToOne();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass.Set.Key }
	 * 
	 */
	public HibernateMapping.Class.Subclass.Set.Key createHibernateMappingClassSubclassSetKey() {
		// Key and OneToMany exist only under Subclass.Set. No Set type is created directly under
		// Class here.
		return new HibernateMapping.Class.Subclass.Set.Key();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Subclass.Set.OneToMany }
	 * 
	 */
	public HibernateMapping.Class.Subclass.Set.OneToMany createHibernateMappingClassSubclassSetOneToMany() {
		return new HibernateMapping.Class.Subclass.Set.OneToMany();
	}

	/**
	 * Create an instance of {@link HibernateMapping.Class.Id.Generator }
	 * 
	 */
	public HibernateMapping.Class.Id.Generator createHibernateMappingClassIdGenerator() {
		// Generator is nested inside Id. It is created on its own and is not attached to any Id by
		// this method.
		return new HibernateMapping.Class.Id.Generator();
	}

}
