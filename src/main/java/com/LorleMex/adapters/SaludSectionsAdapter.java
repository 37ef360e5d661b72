package com.LorleMex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorleMex.objects.SaludSection;
import com.LorleMex.tasks.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adaptador.<br><br>
 * El adaptador posee las secciones (SaludSection) y las informa al listView<br>
 */
public class SaludSectionsAdapter extends ArrayAdapter<SaludSection> {

    public boolean hasIndicator = true;
    public String label = null;

    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so filter clears and refills the caller's
     * list.
     */
    private List<SaludSection> data;
    /**
     * Unfiltered copy of the sections taken at construction. filter rebuilds data from it.
     */
    private ArrayList<SaludSection> arrayData;
    /**
     * Index table: 0 row layout, 1–6 row views, 7 and 8 string resources used as labels for type
     * and form.
     */
    private int[] layoutViews;
    private DISPLAY_FORMATS display_format;

    @SuppressWarnings("unused")
    private ImageLoader imageLoader;

    /**
     * Constructor del Adaptador
     * @param context: contexto de la ejecucion
     * @param insertLayout: referencia al layout deseado para mostrar los datos
     * @param sections: lista de secciones a desplegar
     * @param views: referencia a los ID de las vistas del layout insertLayout
     * @param format: uno de tres formatos (DISPLAY_FORMATS)
     */
    public SaludSectionsAdapter(
            Context context, int insertLayout,
            List<SaludSection> sections,int[] views, DISPLAY_FORMATS format) {

        super(context, insertLayout, sections);

        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.data = sections;
        this.layoutViews = views;
        imageLoader = new ImageLoader(context);

        this.display_format = format;


        arrayData = new ArrayList<SaludSection>();
        arrayData.addAll(sections);
    }

    /**
     * Cantidad de secciones en el adaptador
     * @return (int) cantidad de secciones
     */
    @Override
    public int getCount() {

        if (data != null) {

            return data.size();
        }

        // A null list reports zero rows.
        return 0;
    }

    /**
     * Obtiene una referencia del objeto dentro de la lista
     * @param position (int): posicion del objeto
     * @return (SaludSection): objeto SaludSection
     */
    @Override
    public SaludSection getItem(int position) {

        if (data != null) {

            return data.get(position);
        }

        return null;
    }

    /**
     * Retorna el elemento view respectivo a la posicion indicada
     * @param position: posicion a informar
     * @param convertView: vista a informar si fue inflada
     * @param parent: referencia a vista del padre
     * @return: (view) formada ya informada
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;

        try {

            // Only one row layout is used, so a convertView with a holder tag is reused.
            if (convertView == null || convertView.getTag() == null) {

                convertView = inflater.inflate(
                        layoutViews[0],
                        parent, false);

                holder = new ViewHolder();

                if (convertView != null) {

                    holder.indicatorView = convertView.findViewById(
                            layoutViews[1]);

                    holder.indicator = (TextView) convertView.findViewById(
                            layoutViews[2]);


                    holder.title = (TextView) convertView.findViewById(
                            layoutViews[3]);

                    holder.description = (TextView) convertView.findViewById(
                            layoutViews[4]);

                    holder.image = (ImageView) convertView.findViewById(
                            layoutViews[5]);

                    holder.arrow = (ImageView) convertView.findViewById(
                            layoutViews[6]);

                    convertView.setTag(holder);
                }
            }
            else {

                holder = (ViewHolder) convertView.getTag();
            }

            //Descripcion de la seccion
            String label;
            // The label is built from normalForm before the rewrite below, so a rewritten value
            // first shows on the next bind.
            if(this.label!=null&&!this.label.isEmpty()
                    &&data.get(position).getNormalForm()!=null
                    &&!data.get(position).getNormalForm().isEmpty()) {
                label = this.label.concat(" ").concat(data.get(position).getNormalForm());
            }else{
                label = data.get(position).getNormalForm();
            }

            if(data.get(position).getType()!=null&&data.get(position).getForm()!=null
                    &&!data.get(position).getType().trim().equals("")
                    &&!data.get(position).getForm().trim().equals("")) {
                // normalForm becomes "<string 7> <type>\n<string 8> <form>". It is built only from
                // type and form, so repeating it on later binds gives the same text.
                data.get(position).setNormalForm(
                        this.getContext().getResources().getString(
                                layoutViews[7]).concat(" ").concat(
                                data.get(position).getType()).concat("\n").concat(
                                this.getContext().getResources().getString(
                                        layoutViews[8])).concat(" ").concat(
                                data.get(position).getForm())
                );
            }


            //Reseteo de las visibilidades e imagenes
            holder.description.setVisibility(View.GONE);
            // Visibilities are reset because recycled rows keep state from the previous section.
            holder.image.setVisibility(View.INVISIBLE);
            removeCentered(holder.title);

            holder.title.setText(data.get(position).getTitle());

            if (this.display_format== DISPLAY_FORMATS.title_only) {


                // In title-only mode, info sections show the label without the arrow. Other
                // sections show a centred title with the arrow.
                if (data.get(position).isInfo()) {

                    holder.description.setVisibility(View.VISIBLE);

                    holder.description.setText(label);

                    holder.arrow.setVisibility(View.GONE);

                }
                else {

                    holder.description.setVisibility(View.GONE);
                    setCentered(holder.title);
                    holder.arrow.setVisibility(View.VISIBLE);
                }

            }
            else
                if (this.display_format == DISPLAY_FORMATS.title_and_image) {


                    // This checks normalForm after the rewrite above, so a section with non-blank
                    // type and form always shows a description.
                    if (data.get(position).getNormalForm() == null ||
                        data.get(position).getNormalForm().equals("")) {

                        holder.description.setVisibility(View.GONE);
                        setCentered(holder.title);
                    }
                    else {

                        holder.description.setVisibility(View.VISIBLE);
                        holder.description.setText(label);
                    }

                    holder.image.setVisibility(View.VISIBLE);

                    Glide.with(this.getContext()).load(data.get(position).getImage())
                            .into(holder.image);

                }
                else
                    if (this.display_format == DISPLAY_FORMATS.title_image_and_description) {

                        holder.description.setVisibility(View.VISIBLE);
                        holder.image.setVisibility(View.VISIBLE);

                        holder.description.setText(label);

                        Glide.with(this.getContext()).load(data.get(position).getImage())
                                .into(holder.image);
                    }


            //Indicador de la seccion
            if (!hasIndicator || data.get(position).getIndicator() == null ||
                    position < 0) {

                // Hidden when indicators are turned off or the section has none.
                holder.indicatorView.setVisibility(View.GONE);
            }
            else {

                holder.indicatorView.setVisibility(View.VISIBLE);
                holder.indicator.setText(data.get(position).getIndicator());
            }

        }
        catch (Exception e) {

            e.printStackTrace();

            // A failed bind yields a fresh, hidden row instead of a partly filled one.
            convertView = inflater.inflate(layoutViews[0], parent, false);

            if (convertView != null) {

                convertView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Adapta un elemento a ser mostrado en el centro de su padre
     * @param view: TextView
     */
    private void setCentered(TextView view) {

        // The title must sit in a RelativeLayout. Other layout params make the cast throw
        // ClassCastException.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (params != null) {

            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            view.setLayoutParams(params);
        }
    }

    private void removeCentered(TextView view) {

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) view.getLayoutParams();

        if (params != null) {

            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

            view.setLayoutParams(params);
        }
    }


    /**
     * Filtra la lista en base al texto pasado
     */
    public void filter(String charText) {

        // Lowercasing uses the device locale. A null query throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        charText = sanitize(charText);
        data.clear();

        // An empty query restores every section.
        if (charText.length() == 0) {

            data.addAll(arrayData);
        }
        else {

            for (SaludSection wp : arrayData) {

                String sTitle = wp.getTitle();

                sTitle = sanitize(sTitle.toLowerCase(Locale.getDefault()));

                // Titles are lowercased before sanitizing, so the query "clinica" matches the
                // title "Clínica".
                if (sTitle.contains(charText)) {

                    data.add(wp);
                }
            }
        }

        notifyDataSetChanged();

    }


    /**
     * Remueve los caracteres especiales de un String, tales como "áéíóú"
     */
    public String sanitize(String str) {

        // Maps only lowercase acute vowels. "ñ", "ü" and capital letters are left as they are.
        return str.replace("á","a")
                .replace("é","e")
                .replace("í","i")
                .replace("ó","o")
                .replace("ú","u");
    }

    /**
     * Enumeracion de los formatos de despliegue en el listView
     */
    public enum DISPLAY_FORMATS {

        title_only,
        title_and_image,
        title_image_and_description
    }

    /**
     * Clase informativa de los elementos del layout
     */
    public class ViewHolder {

        public TextView description;
        public TextView title;
        public TextView indicator;
        public View indicatorView;
        public ImageView image;
        public ImageView arrow;
    }
}
