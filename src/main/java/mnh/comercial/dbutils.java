package mnh.comercial;

import anywheresoftware.b4a.BA;

/**
 * Code module dbutils: checks the local database before main updates it.
 */
public class dbutils {
    public static String _process_globals() throws Exception {
        return "";
    }

    /** Makes sure the configuration table that main updates exists and holds its one row. */
    public static String _verifica_banco(BA _ba) throws Exception {
        // IF NOT EXISTS keeps an existing table and its rows. It never adds columns to a table
        // that already exists.
        starter._vsql.ExecNonQuery("CREATE TABLE IF NOT EXISTS CONFIGURACOES (CD_USUARIO TEXT NOT NULL DEFAULT '', "
                + "DS_SENHA TEXT NOT NULL DEFAULT '', END_ACESSO TEXT NOT NULL DEFAULT '', "
                + "END_AMBIENTE TEXT NOT NULL DEFAULT '', END_VERSAO TEXT NOT NULL DEFAULT '', "
                + "END_VERSAO_HOMOLOGACAO TEXT NOT NULL DEFAULT '', ID_AMBIENTE TEXT NOT NULL DEFAULT 'N', "
                + "FILIAL TEXT NOT NULL DEFAULT '', ALCADA REAL NOT NULL DEFAULT 0, TP_USUARIO INTEGER NOT NULL DEFAULT 0)");
        // The count comes back as text, hence the compare with "0". The insert runs only on an
        // empty table, giving one row with every column at its default.
        if (starter._vsql.ExecQuerySingleResult("SELECT COUNT(*) FROM CONFIGURACOES").equals("0"))
            starter._vsql.ExecNonQuery("INSERT INTO CONFIGURACOES DEFAULT VALUES");
        return "";
    }
}
