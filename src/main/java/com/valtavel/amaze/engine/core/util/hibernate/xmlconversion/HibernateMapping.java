/*
 * Maps a Hibernate hbm.xml document onto plain Java objects through JAXB, so a caller can
 * unmarshal one file and walk it as a tree instead of parsing XML by hand. The root holds one
 * mixed list of class, query and sql-query entries. Each class holds its id, discriminator and
 * version, plus lists of properties, associations, sets and subclasses, and subclasses can nest
 * inside one another. Every field is bound directly and attribute values stay raw strings, so an
 * absent attribute or single child reads as null. List getters create an empty list on first call,
 * so callers can iterate without null checks.
 */
package com.valtavel.amaze.engine.core.util.hibernate.xmlconversion;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * JAXB binding of the Hibernate mapping file root element &lt;hibernate-mapping&gt; (hibernate-mapping-3.0.dtd,
 * no namespace), limited to the elements and attributes the hbm.xml to annotation processors read.
 * Elements not bound here are skipped when unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "hibernate-mapping")
public class HibernateMapping {

	/**
	 * Entries keep document order with their kinds interleaved, so a reader must test each item
	 * with instanceof against Class, Query and SqlQuery to know which kind it has.
	 */
	@XmlElements({ @XmlElement(name = "class", type = HibernateMapping.Class.class),
			@XmlElement(name = "query", type = HibernateMapping.Query.class),
			@XmlElement(name = "sql-query", type = HibernateMapping.SqlQuery.class) })
	protected List<Object> clazzOrQueryOrSqlQuery;
	/**
	 * The leading underscore is needed because package is a Java keyword; the field is null when
	 * the root element has no package attribute.
	 */
	@XmlAttribute(name = "package")
	protected String _package;

	/**
	 * Returns the live list, not a copy, so adding or removing items changes this mapping; a file
	 * with no class or query elements yields the empty list made here.
	 */
	public List<Object> getClazzOrQueryOrSqlQuery() {
		if (clazzOrQueryOrSqlQuery == null) {
			clazzOrQueryOrSqlQuery = new ArrayList<Object>();
		}
		return this.clazzOrQueryOrSqlQuery;
	}

	/**
	 * Exposed under the attribute's own name rather than the field's, since the field name cannot
	 * be package.
	 */
	public String getPackage() {
		return _package;
	}

	/** &lt;column&gt; child of id and property. */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Column {

		@XmlAttribute(name = "name")
		protected String name;
		/**
		 * Kept as the attribute text, not a boolean, so a caller compares strings; null means the
		 * attribute was not written.
		 */
		@XmlAttribute(name = "not-null")
		protected String notNull;

		public String getName() {
			return name;
		}

		public String getNotNull() {
			return notNull;
		}
	}

	/** &lt;formula&gt; child of property; its text is the SQL expression. */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Formula {

		/**
		 * Bound to the element's text content, so the field called name actually holds the SQL
		 * expression, not a name attribute.
		 */
		@XmlValue
		protected String name;

		public String getName() {
			return name;
		}
	}

	/**
	 * Named query element: its text body lands in value and its name attribute in name; either is
	 * null if missing.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Query {

		@XmlValue
		protected String value;
		@XmlAttribute(name = "name")
		protected String name;

		public String getValue() {
			return value;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Same shape as Query but bound from sql-query, kept as a separate type so the instanceof test
	 * on the root list can tell the two query kinds apart.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class SqlQuery {

		@XmlValue
		protected String value;
		@XmlAttribute(name = "name")
		protected String name;

		public String getValue() {
			return value;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * One mapped entity. id, discriminator and version are single optional children; the rest are
	 * repeated children gathered into one list per kind, so the relative order of, for example, a
	 * property and a set in the file is not kept.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Class {

		/**
		 * With no annotation, the field name is the element name, so this binds the child named
		 * id; the same default applies to discriminator, version, property, set and subclass
		 * below.
		 */
		protected HibernateMapping.Class.Id id;
		protected HibernateMapping.Class.Discriminator discriminator;
		protected HibernateMapping.Class.Version version;
		protected List<HibernateMapping.Class.Property> property;
		/**
		 * An explicit name is needed because the XML name contains a hyphen, which a Java field
		 * cannot carry.
		 */
		@XmlElement(name = "many-to-one")
		protected List<HibernateMapping.Class.ManyToOne> manyToOne;
		@XmlElement(name = "one-to-one")
		protected List<HibernateMapping.Class.OneToOne> oneToOne;
		protected List<HibernateMapping.Class.Set> set;
		protected List<HibernateMapping.Class.Subclass> subclass;
		@XmlElement(name = "joined-subclass")
		protected List<HibernateMapping.Class.JoinedSubclass> joinedsubclass;
		@XmlElement(name = "joinedprimary-key")
		protected List<HibernateMapping.Class.JoinedPrimaryKey> joinedprimaryKey;
		@XmlAttribute(name = "name")
		protected String name;
		@XmlAttribute(name = "table")
		protected String table;
		@XmlAttribute(name = "discriminator-value")
		protected String discriminatorValue;

		/**
		 * Returns null when the class has no id child, so callers must guard before reading it.
		 */
		public HibernateMapping.Class.Id getId() {
			return id;
		}

		public HibernateMapping.Class.Discriminator getDiscriminator() {
			return discriminator;
		}

		public HibernateMapping.Class.Version getVersion() {
			return version;
		}

		/**
		 * Created lazily like the root list; each list getter of Class and Subclass follows the
		 * same rule and returns the live list.
		 */
		public List<HibernateMapping.Class.Property> getProperty() {
			if (property == null) {
				property = new ArrayList<HibernateMapping.Class.Property>();
			}
			return this.property;
		}

		public List<HibernateMapping.Class.ManyToOne> getManyToOne() {
			if (manyToOne == null) {
				manyToOne = new ArrayList<HibernateMapping.Class.ManyToOne>();
			}
			return this.manyToOne;
		}

		public List<HibernateMapping.Class.OneToOne> getOneToOne() {
			if (oneToOne == null) {
				oneToOne = new ArrayList<HibernateMapping.Class.OneToOne>();
			}
			return this.oneToOne;
		}

		public List<HibernateMapping.Class.Set> getSet() {
			if (set == null) {
				set = new ArrayList<HibernateMapping.Class.Set>();
			}
			return this.set;
		}

		public List<HibernateMapping.Class.Subclass> getSubclass() {
			if (subclass == null) {
				subclass = new ArrayList<HibernateMapping.Class.Subclass>();
			}
			return this.subclass;
		}

		public List<HibernateMapping.Class.JoinedSubclass> getJoinedsubclass() {
			if (joinedsubclass == null) {
				joinedsubclass = new ArrayList<HibernateMapping.Class.JoinedSubclass>();
			}
			return this.joinedsubclass;
		}

		public List<HibernateMapping.Class.JoinedPrimaryKey> getJoinedprimaryKey() {
			if (joinedprimaryKey == null) {
				joinedprimaryKey = new ArrayList<HibernateMapping.Class.JoinedPrimaryKey>();
			}
			return this.joinedprimaryKey;
		}

		public String getName() {
			return name;
		}

		public String getTable() {
			return table;
		}

		public String getDiscriminatorValue() {
			return discriminatorValue;
		}

		/**
		 * The id column can be given as the column attribute or as a nested column element. The
		 * two are bound independently, so either or both may be null depending on which form the
		 * file uses.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Id {

			@XmlElement(name = "column")
			protected HibernateMapping.Column columnObject;
			/**
			 * Null when the id has no generator child.
			 */
			protected HibernateMapping.Class.Id.Generator generator;
			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "type")
			protected String type;
			@XmlAttribute(name = "column")
			protected String column;

			public HibernateMapping.Column getColumnObject() {
				return columnObject;
			}

			public HibernateMapping.Class.Id.Generator getGenerator() {
				return generator;
			}

			public String getName() {
				return name;
			}

			public String getType() {
				return type;
			}

			public String getColumn() {
				return column;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Generator {

				/**
				 * Named clazz because class is a Java keyword; it holds the generator attribute
				 * text as written.
				 */
				@XmlAttribute(name = "class")
				protected String clazz;

				public String getClazz() {
					return clazz;
				}
			}
		}

		/**
		 * Both attributes are raw strings and may be null; the values each class or subclass puts
		 * in discriminator-value are read alongside this column.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Discriminator {

			@XmlAttribute(name = "column")
			protected String column;
			@XmlAttribute(name = "type")
			protected String type;

			public String getColumn() {
				return column;
			}

			public String getType() {
				return type;
			}
		}

		/**
		 * All three attributes are raw strings, and any of them may be null when the file omits
		 * it.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Version {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "column")
			protected String column;
			@XmlAttribute(name = "type")
			protected String type;

			public String getName() {
				return name;
			}

			public String getColumn() {
				return column;
			}

			public String getType() {
				return type;
			}
		}

		/**
		 * The named type classProperty lets Subclass.Property extend this class under its own type
		 * name while inheriting every binding declared here.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "classProperty")
		public static class Property {

			/**
			 * Column and formula each appear twice, as a nested element object and as a plain
			 * attribute string; each of the four fields is filled only from its own form.
			 */
			@XmlElement(name = "column")
			protected HibernateMapping.Column columnObject;
			@XmlElement(name = "formula")
			protected HibernateMapping.Formula formulaObject;
			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "type")
			protected String type;
			@XmlAttribute(name = "column")
			protected String column;
			@XmlAttribute(name = "formula")
			protected String formula;
			/**
			 * generated, insert, update and not-null hold the attribute text unparsed; null means
			 * the attribute was absent, not false.
			 */
			@XmlAttribute(name = "generated")
			protected String generated;
			@XmlAttribute(name = "insert")
			protected String insert;
			@XmlAttribute(name = "update")
			protected String update;
			@XmlAttribute(name = "not-null")
			protected String notNull;

			public HibernateMapping.Column getColumnObject() {
				return columnObject;
			}

			public HibernateMapping.Formula getFormulaObject() {
				return formulaObject;
			}

			public String getName() {
				return name;
			}

			public String getType() {
				return type;
			}

			public String getColumn() {
				return column;
			}

			public String getFormula() {
				return formula;
			}

			public String getGenerated() {
				return generated;
			}

			public String getInsert() {
				return insert;
			}

			public String getUpdate() {
				return update;
			}

			public String getNotNull() {
				return notNull;
			}
		}

		/**
		 * column here is only the attribute, because no nested column element is bound for
		 * many-to-one.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "classManyToOne")
		public static class ManyToOne {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "class")
			protected String clazz;
			@XmlAttribute(name = "column")
			protected String column;
			@XmlAttribute(name = "insert")
			protected String insert;
			@XmlAttribute(name = "update")
			protected String update;
			@XmlAttribute(name = "not-null")
			protected String notNull;

			public String getName() {
				return name;
			}

			public String getClazz() {
				return clazz;
			}

			public String getColumn() {
				return column;
			}

			public String getInsert() {
				return insert;
			}

			public String getUpdate() {
				return update;
			}

			public String getNotNull() {
				return notNull;
			}
		}

		/**
		 * Only the property name and the target class are read; every other attribute of
		 * one-to-one is skipped.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "classOneToOne")
		public static class OneToOne {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "class")
			protected String clazz;

			public String getName() {
				return name;
			}

			public String getClazz() {
				return clazz;
			}
		}

		/** &lt;set&gt; of a class: the same content as a subclass's set. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "classSet")
		public static class Set extends HibernateMapping.Class.Subclass.Set {
		}

		/** &lt;joined-subclass&gt;: only its presence is read. */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class JoinedSubclass {
		}

		/** Only its presence is read (the class is then written as an embeddable). */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class JoinedPrimaryKey {
		}

		/**
		 * Unlike Class, a subclass carries no id, version, discriminator or table field, and its
		 * children use the Subclass-level types declared below.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Subclass {

			protected List<HibernateMapping.Class.Subclass.Property> property;
			@XmlElement(name = "many-to-one")
			protected List<HibernateMapping.Class.Subclass.ManyToOne> manyToOne;
			@XmlElement(name = "one-to-one")
			protected List<HibernateMapping.Class.Subclass.OneToOne> oneToOne;
			protected List<HibernateMapping.Class.Subclass.Set> set;
			/**
			 * Makes the tree recursive: a subclass may hold further subclass elements of the same
			 * shape, so a walker has to descend to any depth.
			 */
			protected List<HibernateMapping.Class.Subclass> subclass;
			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "discriminator-value")
			protected String discriminatorValue;
			/**
			 * Kept as raw text; null when the attribute is absent.
			 */
			@XmlAttribute(name = "select-before-update")
			protected String selectBeforeUpdate;

			public List<HibernateMapping.Class.Subclass.Property> getProperty() {
				if (property == null) {
					property = new ArrayList<HibernateMapping.Class.Subclass.Property>();
				}
				return this.property;
			}

			public List<HibernateMapping.Class.Subclass.ManyToOne> getManyToOne() {
				if (manyToOne == null) {
					manyToOne = new ArrayList<HibernateMapping.Class.Subclass.ManyToOne>();
				}
				return this.manyToOne;
			}

			public List<HibernateMapping.Class.Subclass.OneToOne> getOneToOne() {
				if (oneToOne == null) {
					oneToOne = new ArrayList<HibernateMapping.Class.Subclass.OneToOne>();
				}
				return this.oneToOne;
			}

			public List<HibernateMapping.Class.Subclass.Set> getSet() {
				if (set == null) {
					set = new ArrayList<HibernateMapping.Class.Subclass.Set>();
				}
				return this.set;
			}

			public List<HibernateMapping.Class.Subclass> getSubclass() {
				if (subclass == null) {
					subclass = new ArrayList<HibernateMapping.Class.Subclass>();
				}
				return this.subclass;
			}

			public String getName() {
				return name;
			}

			public String getDiscriminatorValue() {
				return discriminatorValue;
			}

			public String getSelectBeforeUpdate() {
				return selectBeforeUpdate;
			}

			/**
			 * Adds no fields. It exists so subclass children get their own schema type name while
			 * reading exactly like Class.Property, so code written against the base type handles
			 * both.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "subclassProperty")
			public static class Property extends HibernateMapping.Class.Property {
			}

			/**
			 * Same pattern as Property: no new fields, and only a distinct type name over the
			 * inherited many-to-one bindings.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "subclassManyToOne")
			public static class ManyToOne extends HibernateMapping.Class.ManyToOne {
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "subclassOneToOne")
			public static class OneToOne extends HibernateMapping.Class.OneToOne {
			}

			/**
			 * Class.Set inherits from this class, so the fields below describe sets both on a
			 * class and on a subclass.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "subclassSet")
			public static class Set {

				/**
				 * key, one-to-many, many-to-many and element are each bound as a single optional
				 * child. Whichever of the last three is non-null tells what the set holds, and any
				 * of them may be null.
				 */
				protected HibernateMapping.Class.Subclass.Set.Key key;
				@XmlElement(name = "one-to-many")
				protected HibernateMapping.Class.Subclass.Set.OneToMany oneToMany;
				@XmlElement(name = "many-to-many")
				protected HibernateMapping.Class.Subclass.Set.ManyToMany manyToMany;
				protected HibernateMapping.Class.Subclass.Set.Element element;
				@XmlAttribute(name = "name")
				protected String name;
				@XmlAttribute(name = "table")
				protected String table;

				public HibernateMapping.Class.Subclass.Set.Key getKey() {
					return key;
				}

				public HibernateMapping.Class.Subclass.Set.OneToMany getOneToMany() {
					return oneToMany;
				}

				public HibernateMapping.Class.Subclass.Set.ManyToMany getManyToMany() {
					return manyToMany;
				}

				public HibernateMapping.Class.Subclass.Set.Element getElement() {
					return element;
				}

				public String getName() {
					return name;
				}

				public String getTable() {
					return table;
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Key {

					/**
					 * The column attribute of the key element, as raw text; null if the key is
					 * given another way.
					 */
					@XmlAttribute(name = "column")
					protected String column;

					public String getColumn() {
						return column;
					}
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class OneToMany {

					@XmlAttribute(name = "class")
					protected String clazz;

					public String getClazz() {
						return clazz;
					}
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class ManyToMany {

					/**
					 * The target class and the column attribute of the many-to-many element, both
					 * as raw text.
					 */
					@XmlAttribute(name = "class")
					protected String clazz;
					@XmlAttribute(name = "column")
					protected String column;

					public String getClazz() {
						return clazz;
					}

					public String getColumn() {
						return column;
					}
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Element {

					/**
					 * The column attribute of the element child, used when the set holds plain
					 * values rather than entities.
					 */
					@XmlAttribute(name = "column")
					protected String column;

					public String getColumn() {
						return column;
					}
				}
			}
		}
	}

}
