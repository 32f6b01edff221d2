/*
 * Gives each entity that extends it the same audit columns, a soft-delete flag and an
 * optimistic-lock version. Queries such as the service-map ones treat a row as live only when its
 * flag is stored as 'N'.
 */
package com.valtavel.amaze.engine.core.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Version;

import org.hibernate.annotations.Type;

import lombok.Getter;
import lombok.Setter;

/**
 * 
 * Class is a base entity class for every table. It has the common colums.
 *
 */
@MappedSuperclass
@Getter
@Setter
public class BaseEntity implements Serializable{


	private static final long serialVersionUID = 1L;


	@Column(name = "CREATED_BY")
	private String createdBy;

	/**
	 * Keeps the time of day as well as the date. The column is not nullable and nothing here sets
	 * it, so callers must fill it before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "CREATED_DATE", nullable = false)
	private Date createdDate;

	@Column(name = "MODIFYED_BY")
	private String modifyedBy;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "MODIFYED_DATE", nullable = false)
	private Date modifyedDate;

	/**
	 * Stored as Y or N.
	 */
	@Column(name = "DELETED", nullable = false, length = 1)
	@Type(type = "yes_no")
	private boolean deleted;

	/**
	 * JPA raises this on each update and checks it then, so saving a stale copy fails with an
	 * optimistic lock exception.
	 */
	@Version
	@Column(name = "version", nullable = false)
	private int version = 0;
}
