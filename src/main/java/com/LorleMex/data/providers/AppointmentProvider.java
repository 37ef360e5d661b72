package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.enums.AppointmentType;
import com.LorleMex.objects.Appointment;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * AppointmentProvider, clase proveedora de datos de notas y citas
 * 
 */
public class AppointmentProvider extends Db4oHelper implements Db4oProvider {

	/** Instancia de la clase propia */
	private static AppointmentProvider provider;

	/**
	 * AppointmentProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private AppointmentProvider(Context c) {
		super(c);
		// Every provider points at salud.db4o. Only objFileName differs per stored type.
		db_name = "salud.db4o";
		objFileName = "appointment";
	}

	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return AppointmentProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static AppointmentProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new AppointmentProvider(c);
		}
		return provider;
	}

	/**
	 * Guardar un objeto
	 * 
	 * @param obj
	 *            Objeto a guardar
	 */
	public void store(Object obj) {
		Appointment appm = (Appointment) obj;
		try {
			// The finally block closes the database after every store, even when store or commit
			// throws.
			db().store(appm);
			db().commit();
		} finally {
			db().close();
		}
	}

	/**
	 * Borrar un objeto
	 * 
	 * @param obj
	 *            Objeto a ser borrado
	 */
	public void delete(Object obj) {
		Appointment appm = (Appointment) obj;
		try {
			db().delete(appm);
			db().commit();
		} finally {
			db().close();
		}
	}

	/**
	 * Buscar todos los objetos
	 * 
	 * @return Lista de objetos guardados en la base de datos
	 */
	@Override
	public ArrayList<Object> findAll() {
		ArrayList<Object> data = new ArrayList<Object>();
		for (Object object : db().query(Appointment.class)) {
			data.add(object);
		}
		return data;
	}

	/**
	 * Buscar todos las citas
	 * 
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Appointment> findAllAppointments() {
		ArrayList<Appointment> data = new ArrayList<Appointment>();
		Appointment example = new Appointment();
		// Query by example ignores null fields, so only the type narrows the result and notes are
		// left out.
		example.setType(AppointmentType.APPOINTMENT);
		for (Object object : db().queryByExample(example)) {
			data.add((Appointment) object);
		}
		return data;
	}

	/**
	 * Buscar todos las citas de un clic especifico
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar las citas
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Appointment> findAllAppointmentsFrom(String cod) {
		ArrayList<Appointment> data = new ArrayList<Appointment>();
		Appointment example = new Appointment();
		example.setType(AppointmentType.APPOINTMENT);
		for (Appointment object : db().queryByExample(example)) {
			// Prefix match on the id, ignoring case: cod "ab1" matches id "AB1-07". Ids that are
			// null or shorter than cod do not match.
			if (object.getId() != null
					&& object.getId().regionMatches(true, 0, cod, 0, cod.length())) {
				data.add(object);
			}
		}
		return data;
	}

	/**
	 * Buscar todos las notas
	 * 
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Appointment> findAllNotes() {
		ArrayList<Appointment> data = new ArrayList<Appointment>();
		Appointment example = new Appointment();
		example.setType(AppointmentType.NOTE);
		for (Object object : db().queryByExample(example)) {
			data.add((Appointment) object);
		}
		return data;
	}

	/**
	 * Buscar todos las notas de un clic especifico
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar las citas
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Appointment> findAllNotesFrom(String cod) {
		ArrayList<Appointment> data = new ArrayList<Appointment>();
		Appointment example = new Appointment();
		example.setType(AppointmentType.NOTE);
		for (Appointment object : db().queryByExample(example)) {
			if (object.getId() != null
					&& object.getId().regionMatches(true, 0, cod, 0, cod.length())) {
				data.add(object);
			}
		}
		return data;
	}

	/**
	 * Buscar un objeto segun los parametros enviados
	 * 
	 * @param obj
	 *            Objeto de referencia de los datos a buscar
	 */
	@Override
	public ObjectSet<Object> find(Object obj) {
		Appointment cmp = (Appointment) obj;
		ObjectSet<Object> data = db().queryByExample(cmp);
		return data;
	}

	/**
	 * Actualizar un objeto
	 * 
	 * @param obj
	 *            Nuevo objeto a ser actualizado
	 */
	@Override
	public void update(Object obj) {
		Appointment new_item = (Appointment) obj;
		// Only the id is set. The null fields do not narrow the query by example.
		Appointment exampleObj = new Appointment(new_item.getId(), null, null);
		exampleObj.setId(new_item.getId());
		// Loading the stored instance makes store() update that record instead of adding a second
		// one. With no match a new Appointment is built, so update also inserts.
		exampleObj = find(exampleObj).size() > 0 ? (Appointment) find(
				exampleObj).get(0) : new Appointment();
		exampleObj.setId(new_item.getId());
		exampleObj.setContent(new_item.getContent());
		exampleObj.setDate(new_item.getDate());
		exampleObj.setType(new_item.getType());

		this.store(exampleObj);
	}

}
