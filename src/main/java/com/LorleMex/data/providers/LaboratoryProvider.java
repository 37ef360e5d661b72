package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.objects.Laboratory;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * LaboratoryProvider, clase proveedora de datos de los Laboratorios registrados
 * en la app
 * 
 */
public class LaboratoryProvider extends Db4oHelper implements Db4oProvider {

	/** Instancia de la clase propia */
	private static LaboratoryProvider provider;

	/**
	 * LaboratoryProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private LaboratoryProvider(Context c) {
		super(c);
		db_name = "salud.db4o";
		objFileName = "laboratory";
	}

	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return LaboratoryProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static LaboratoryProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new LaboratoryProvider(c);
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
		Laboratory objT = (Laboratory) obj;
		try {
			// The finally block closes the database after each store, even if store or commit
			// throws.
			db().store(objT);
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
		Laboratory objT = (Laboratory) obj;
		try {
			db().delete(objT);
		} finally {
			db().close();
		}
	}

	/**
	 * Buscar todos los objetos de un usuario especifico
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar los laboratorios asociados
	 * @return Lista de objetos guardados en la base de datos
	 */
	public ArrayList<Laboratory> findAllFrom(String cod) {
		ArrayList<Laboratory> data = new ArrayList<Laboratory>();
		for (Laboratory objT : db().query(Laboratory.class)) {
			// Prefix match ignoring case: cod "ab1" matches id "AB1-2". Ids that are null or
			// shorter than cod do not match.
			if (objT.getId() != null
					&& objT.getId().regionMatches(true, 0, cod, 0, cod.length())) {
				data.add(objT);
			}
		}
		return data;
	}

	/**
	 * obtener todas las rutas de las fotos de los laboratorios separadas por ,
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar los laboratorios asociados
	 * @return String de todas las rutas de las fotos de los laboratorios
	 *         separadas por ,
	 */
	public String getPaths(String cod) {
		String data = "";
		ArrayList<Laboratory> labs = new ArrayList<Laboratory>();
		ObjectSet<Laboratory> lab = db().query(Laboratory.class);
		for (Laboratory objT : lab) {
			// Only labs whose id starts with cod are joined, and each of them needs a non-null
			// image.
			if (objT.getId() != null
					&& objT.getId().regionMatches(true, 0, cod, 0, cod.length())) {
				// A comma is put before every joined image except the first one.
				data = data
						.concat((labs.isEmpty() ? "" : ",").concat(
								objT.getImage()));
				labs.add(objT);
			}
		}
		return data;
	}

	/**
	 * Buscar todos los objetos
	 * 
	 * @return Lista de objetos guardados en la base de datos
	 */
	@Override
	public ArrayList<Object> findAll() {
		ArrayList<Object> data = new ArrayList<Object>();
		for (Object object : db().query(Laboratory.class)) {
			data.add(object);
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
		Laboratory cmp = (Laboratory) obj;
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
		Laboratory new_item = (Laboratory) obj;
		Laboratory exampleObj = new Laboratory();
		exampleObj.setId(new_item.getId());
		// With no match a new Laboratory is built, so update also inserts. Otherwise the stored
		// instance is changed, so store() overwrites it.
		exampleObj = find(exampleObj).size() > 0 ? (Laboratory) find(exampleObj)
				.get(0) : new Laboratory();
		exampleObj.setId(new_item.getId());
		exampleObj.setName(new_item.getName());
		exampleObj.setImage(new_item.getImage());
		exampleObj.setDate(new_item.getDate());

		this.store(exampleObj);
	}

}
