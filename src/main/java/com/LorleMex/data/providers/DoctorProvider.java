package com.LorleMex.data.providers;

import android.content.Context;

import com.LorleMex.data.Db4oHelper;
import com.LorleMex.data.interfaces.Db4oProvider;
import com.LorleMex.objects.Doctor;
import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * DoctorProvider, clase proveedora de datos de los doctores asociados al Usuario
 * 
 */
public class DoctorProvider extends Db4oHelper implements Db4oProvider {
	
	/** Instancia de la clase propia */
	private static DoctorProvider provider;
	
	/**
	 * DoctorProvider
	 * 
	 * @param c
	 *            Contexto a enviar de la clase llamante
	 */
	private DoctorProvider(Context c) {
		super(c);
		db_name = "salud.db4o";
		objFileName = "doctor";
	}
	
	/**
	 * Obtener una instancia de la clase
	 * 
	 * @return DoctorProvider
	 * @param c
	 *            Contexto a ser enviado al constructor de la clase
	 */
	public static DoctorProvider getIntance(Context c) {
		// Only the context from the first call is kept. Later calls return the same instance and
		// ignore c.
		if (provider == null) {
			provider = new DoctorProvider(c);
		}
		return provider;
	}
	
	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#store(java.lang.Object)
	 */
	public void store(Object obj) {
		Doctor objT = (Doctor) obj;
		try {
			// The finally block closes the database after each store, even if store or commit
			// throws.
			db().store(objT);
			db().commit();
		} finally {
			db().close();
		}
	}

	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#delete(java.lang.Object)
	 */
	public void delete(Object obj) {
		Doctor objT = (Doctor) obj;
		try {
			db().delete(objT);
			db().commit();
		} finally {
			db().close();
		}
	}
	
	/**
	 * Obtener todos los doctores cuyo id empieza por el codigo dado;
	 * los doctores sin id se borran
	 * 
	 * @param cod
	 *            Codigo del usuario a consultar los doctores asociados
	 * @return Lista de doctores
	 */
	public ArrayList<Doctor> findAllFrom(String cod) {
		ArrayList<Doctor> data = new ArrayList<Doctor>();
		ArrayList<Doctor> nullIds = new ArrayList<Doctor>();
		for (Doctor doctor : db().query(Doctor.class)) {
			// Doctors with a null id are deleted after the scan, so this read also removes data.
			if (doctor.getDoctorId()!=null)
			{
				// Prefix match ignoring case: cod "ab1" matches id "AB1-3". An id shorter than cod
				// does not match.
				if (doctor.getDoctorId().regionMatches(true, 0, cod, 0, cod.length()))
					data.add(doctor);
			}
			else
			{
				nullIds.add(doctor);
			}
		}
		if (!nullIds.isEmpty()) {
			for (Doctor doctor : nullIds) {
				db().delete(doctor);
			}
			db().commit();
		}
		return data;
	}
	
	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#findAll()
	 */
	public ArrayList<Object> findAll() {
		ArrayList<Object> data = new ArrayList<Object>();
		for (Object object : db().query(Doctor.class)) {
			data.add(object);
		}
		return data;
	}
	
	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#find(java.lang.Object)
	 */
	@Override
	public ObjectSet<Object> find(Object obj) {
		Doctor item = (Doctor) obj;
		ObjectSet<Object> data = db().queryByExample(item);
		return data;
	
	}

	/* (non-Javadoc)
	 * @see com.LorleMex.data.interfaces.Db4oProvider#update(java.lang.Object)
	 */
	public void update(Object obj) {
		Doctor new_item = (Doctor) obj;
		// Besides the id, the advert id and subscriber id also narrow the query. The other fields
		// are null and ignored.
		Doctor exampleObj = new Doctor(new_item.getDoctorId(),null,null,null,null,null,null,null,null,null,new_item.getAdvertId(),new_item.getSubscriberId(),null);
		exampleObj.setDoctorId(new_item.getDoctorId());
		// A doctor matching these fields must already exist, or get(0) throws. Editing the stored
		// instance makes store() update it rather than add a copy.
		exampleObj = db().queryByExample(exampleObj).get(0);
		exampleObj.setDoctorId(new_item.getDoctorId());
		exampleObj.setName(new_item.getName());
		exampleObj.setLastName(new_item.getLastName());
		exampleObj.setEmail(new_item.getEmail());
		exampleObj.setPhone(new_item.getPhone());
		exampleObj.setAdictionalPhone(new_item.getAdictionalPhone());
		exampleObj.setFax(new_item.getFax());
		exampleObj.setWebsite(new_item.getWebsite());
		exampleObj.setEspecialities(new_item.getEspecialities());
		exampleObj.setInfo(new_item.getInfo());

		this.store(exampleObj);
	}
}
