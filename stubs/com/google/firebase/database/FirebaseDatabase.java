// Stand-in for the Firebase Realtime Database client (firebase-database, which no registry here
// serves): a small working database in memory. It keeps one tree of maps and values, loaded at
// first use from firebase-database.json (the server's data); writes change it and reach the child
// listeners of the parent. As with the real client, listeners are called on the main thread after
// the call that registered them has returned.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> raiz = new TreeMap<>();
    private final List<Object[]> ouvintes = new ArrayList<>();
    private final Handler principal = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            // Unlike the real client, which syncs with a server, this stub loads its whole tree
            // once from a firebase-database.json classpath resource and fails with
            // IllegalStateException if that resource is missing or unreadable.
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                instance.raiz.putAll((Map<String, Object>) converter(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("firebase-database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object ler(String caminho) {
        Object no = raiz;
        for (String chave : partes(caminho)) {
            no = no instanceof Map ? ((Map<?, ?>) no).get(chave) : null;
        }
        return copia(no);
    }

    synchronized void gravar(String caminho, Object valor) {
        List<Map<String, Object>> antes = new ArrayList<>();
        for (Object[] ouvinte : ouvintes) {
            antes.add(filhos((String) ouvinte[0]));
        }
        String[] partes = partes(caminho);
        Map<String, Object> pai = raiz;
        for (int i = 0; i < partes.length - 1; i++) {
            if (!(pai.get(partes[i]) instanceof Map)) {
                pai.put(partes[i], new TreeMap<String, Object>());
            }
            pai = (Map<String, Object>) pai.get(partes[i]);
        }
        Object convertido = converter(valor);
        if (convertido == null) {
            pai.remove(partes[partes.length - 1]);
        } else {
            pai.put(partes[partes.length - 1], convertido);
        }
        for (int i = 0; i < ouvintes.size(); i++) {
            avisar((ChildEventListener) ouvintes.get(i)[1], antes.get(i), filhos((String) ouvintes.get(i)[0]));
        }
    }

    synchronized void ouvirFilhos(String caminho, ChildEventListener listener) {
        ouvintes.add(new Object[]{caminho, listener});
        avisar(listener, new TreeMap<String, Object>(), filhos(caminho));
    }

    synchronized void pararDeOuvir(ChildEventListener listener) {
        for (int i = ouvintes.size() - 1; i >= 0; i--) {
            if (ouvintes.get(i)[1] == listener) {
                ouvintes.remove(i);
            }
        }
    }

    void noPrincipal(Runnable r) {
        principal.post(r);
    }

    private TreeMap<String, Object> filhos(String caminho) {
        Object no = ler(caminho);
        return no instanceof Map ? (TreeMap<String, Object>) no : new TreeMap<String, Object>();
    }

    private void avisar(final ChildEventListener l, Map<String, Object> antes, final TreeMap<String, Object> depois) {
        for (final String chave : depois.keySet()) {
            final DataSnapshot filho = new DataSnapshot(chave, depois.get(chave));
            final String anterior = depois.lowerKey(chave);
            if (!antes.containsKey(chave)) {
                noPrincipal(() -> l.onChildAdded(filho, anterior));
            } else if (!antes.get(chave).equals(depois.get(chave))) {
                noPrincipal(() -> l.onChildChanged(filho, anterior));
            }
        }
        for (final String chave : antes.keySet()) {
            if (!depois.containsKey(chave)) {
                final DataSnapshot filho = new DataSnapshot(chave, antes.get(chave));
                noPrincipal(() -> l.onChildRemoved(filho));
            }
        }
    }

    private static String[] partes(String caminho) {
        String limpo = caminho.replaceAll("^/+|/+$", "");
        return limpo.isEmpty() ? new String[0] : limpo.split("/+");
    }

    /** Trees are TreeMaps; whole numbers are Longs; an object is stored as its public fields. */
    private static Object converter(Object valor) {
        if (valor == null || valor == JSONObject.NULL) {
            return null;
        }
        if (valor instanceof String || valor instanceof Boolean || valor instanceof Long || valor instanceof Double) {
            return valor;
        }
        if (valor instanceof Number) {
            Number n = (Number) valor;
            return n.doubleValue() == n.longValue() ? (Object) n.longValue() : (Object) n.doubleValue();
        }
        TreeMap<String, Object> mapa = new TreeMap<>();
        if (valor instanceof JSONObject) {
            JSONObject json = (JSONObject) valor;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String chave = it.next();
                colocar(mapa, chave, converter(json.opt(chave)));
            }
        } else if (valor instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                colocar(mapa, String.valueOf(e.getKey()), converter(e.getValue()));
            }
        } else {
            // This stub stores only public non-static fields of an object. The real client also
            // reads public getters, so values exposed only through getters are dropped here.
            for (Field campo : valor.getClass().getFields()) {
                if (!Modifier.isStatic(campo.getModifiers())) {
                    try {
                        colocar(mapa, campo.getName(), converter(campo.get(valor)));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException(e.getMessage());
                    }
                }
            }
        }
        return mapa.isEmpty() ? null : mapa;
    }

    private static void colocar(Map<String, Object> mapa, String chave, Object valor) {
        if (valor != null) {
            mapa.put(chave, valor);
        }
    }

    private static Object copia(Object no) {
        if (!(no instanceof Map)) {
            return no;
        }
        TreeMap<String, Object> copia = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) no).entrySet()) {
            copia.put(e.getKey(), copia(e.getValue()));
        }
        return copia;
    }
}
