package com.LorleMex.data.interfaces;

import com.db4o.ObjectSet;

import java.util.ArrayList;

/**
 * Interfaz para el proveedor de datos db4o
 * 
 */
public interface Db4oProvider {

	/**
	 * Guarda un objeto en la base de datos
	 * 
	 * @param obj
	 *            Objeto a guardar
	 */
	public void store(Object obj);

	/**
	 * Borra un objeto de la base de datos
	 * 
	 * @param obj
	 *            Objeto a borrar
	 */
	public void delete(Object obj);

	/**
	 * Obtener todos los objetos de la base de datos
	 * 
	 * @return Iterable con los objetos a devolver
	 */
	public ArrayList<Object> findAll();

	/**
	 * Buscar objetos segun los valores del objeto enviado como parametro
	 * 
	 * @param obj
	 * @return
	 */
	public ObjectSet<Object> find(Object obj);

	/**
	 * Actualiza un objeto
	 * 
	 * @param obj
	 *            Nuevo objeto a ser actualizado
	 */
	public void update(Object obj);

}
