// Replacement of the HTTP job library class (written from its call sites): a request run off the main thread by
// httputils2service; when it ends, jobdone(job) is raised on the main thread with the job as sender.
package mnh.comercial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    public Object _tag = null;
    BA ba;
    Object target;
    String url, method = "GET", contentType;
    byte[] body;
    byte[] response;
    private final _httprequest request = new _httprequest();

    /** A file part of a multipart request. */
    public static class _multipartfiledata {
        public boolean IsInitialized;
        public String Dir = "", FileName = "", KeyName = "", ContentType = "";

        public void Initialize() {
            IsInitialized = true;
        }
    }

    /** The request's settings. */
    public static class _httprequest {
        int timeout = 30000;

        public void setTimeout(int milliseconds) {
            timeout = milliseconds;
        }
    }

    public String _initialize(BA ba, String name, Object target) {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    public _httprequest _getrequest() {
        return request;
    }

    public String _poststring(String link, String text) {
        return _postbytes(link, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public String _postbytes(String link, byte[] data) {
        url = link;
        method = "POST";
        body = data;
        contentType = "application/x-www-form-urlencoded";
        httputils2service._submitjob(this);
        return "";
    }

    /** Posts the fields and files as multipart/form-data. */
    public String _postmultipart(String link, Map fields, List files) throws java.io.IOException {
        String boundary = "---------------------------" + Long.toHexString(System.nanoTime());
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.nio.charset.Charset utf8 = java.nio.charset.StandardCharsets.UTF_8;
        if (fields != null && fields.IsInitialized())
            for (java.util.Map.Entry<Object, Object> e : fields.getObject().entrySet())
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes(utf8));
        if (files != null && files.IsInitialized())
            for (Object o : files.getObject()) {
                _multipartfiledata fd = (_multipartfiledata) o;
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName
                        + "\"; filename=\"" + fd.FileName + "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n")
                        .getBytes(utf8));
                out.write(java.nio.file.Files.readAllBytes(new java.io.File(fd.Dir, fd.FileName).toPath()));
                out.write("\r\n".getBytes(utf8));
            }
        out.write(("--" + boundary + "--\r\n").getBytes(utf8));
        url = link;
        method = "POST";
        body = out.toByteArray();
        contentType = "multipart/form-data; boundary=" + boundary;
        httputils2service._submitjob(this);
        return "";
    }

    public String _getstring() {
        return response == null ? "" : new String(response, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Frees the response; calling it again does nothing. */
    public String _release() {
        response = null;
        return "";
    }
}
