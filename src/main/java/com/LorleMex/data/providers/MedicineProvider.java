package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.objects.Medicine;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * MedicineProvider, clase proveedora de datos de las medicinas registradas
 * en la app
 * 
 */
public class MedicineProvider extends Db4oHelper implements Db4oProvider {

	/** Instancia de la clase propia */
	private static MedicineProvider provider;

	/**
	 * MedicineProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private MedicineProvider(Context c) {
		super(c);
		db_name = "salud.db4o";
		objFileName = "medicine";
	}

	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return MedicineProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static MedicineProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new MedicineProvider(c);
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
		Medicine medic = (Medicine) obj;
		try {
			// The finally block closes the database after each store, even if store or commit
			// throws.
			db().store(medic);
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
		Medicine medic = (Medicine) obj;
		try {
			db().delete(medic);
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
		for (Object object : db().query(Medicine.class)) {
			data.add(object);
		}
		return data;
	}

	/**
	 * Buscar todos los objetos de un usuario especifico
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar las medicinas asociadas
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Object> findAllFrom(String cod) {
		ArrayList<Object> data = new ArrayList<Object>();
		for (Medicine med : db().query(Medicine.class)) {
			// Prefix match ignoring case: cod "ab1" matches id "Ab1x". Ids that are null or
			// shorter than cod do not match.
			if (med.getId() != null && med.getId().regionMatches(true, 0, cod, 0, cod.length())) {
				data.add(med);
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
		Medicine cmp = (Medicine) obj;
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
		Medicine new_item = (Medicine) obj;
		// Only the id narrows this example. The nulls, false and 0 are default values, which query
		// by example ignores.
		Medicine exampleObj = new Medicine(new_item.getId(), null, null, null,
				null, false, null, null, null, false, 0);
		exampleObj.setId(new_item.getId());
		// With no match a new Medicine is built, so update also inserts. Otherwise the stored
		// instance is edited, so store() updates it instead of adding a copy.
		exampleObj = find(exampleObj).size() > 0 ? (Medicine) find(exampleObj)
				.get(0) : new Medicine();
		exampleObj.setId(new_item.getId());
		exampleObj.setName(new_item.getName());
		exampleObj.setDosis(new_item.getDosis());
		exampleObj.setFrecuence(new_item.getFrecuence());
		exampleObj.setReceipt(new_item.getReceipt());
		exampleObj.setWithFood(new_item.getWithFood());
		exampleObj.setStartDate(new_item.getStartDate());
		exampleObj.setNextDate(new_item.getNextDate());
		exampleObj.setNotification(new_item.getNotification());

		this.store(exampleObj);
	}

}
