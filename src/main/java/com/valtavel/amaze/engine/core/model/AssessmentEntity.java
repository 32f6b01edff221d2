package com.valtavel.amaze.engine.core.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Entity with a database generated incremental id. Saving it returns the
 * generated id of the entity.
 * 
 *
 */
@Entity(name = "amazeAssesment")
@Table(name = "AMAZE_ASSESSMENT")
@Getter
@Setter
@EqualsAndHashCode(of = { "assessmentID" })
public class AssessmentEntity extends BaseEntity {

	private static final long serialVersionUID = -4970242297631052145L;


	// The database assigns this id on insert, so Hibernate writes the row as soon as it is
	// persisted. Equality uses only this id, null before saving.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ASSESSMENT_ID", updatable = false, nullable = false)
	private Long assessmentID;

}
