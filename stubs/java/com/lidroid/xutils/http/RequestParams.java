// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: what HttpUtils.send puts
// in a request's body. Own code, written from the app's callers.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * The body of a request: either an entity given whole, or named parameters, sent as a form, or as
 * a multipart form once a file is among them.
 */
public class RequestParams {

    private static final String BOUNDARY = "----xutils-stand-in-boundary";

    private HttpEntity bodyEntity;
    private final List<Object[]> bodyParams = new ArrayList<Object[]>();

    /** The body is this entity, sent as it is. */
    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    /** The Content-Type of the body, or null when there is none. */
    public String getContentType() {
        if (bodyEntity != null) {
            Header type = bodyEntity.getContentType();
            return type == null ? "application/octet-stream" : type.getValue();
        }
        if (bodyParams.isEmpty()) {
            return null;
        }
        return isMultipart() ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Writes the body to out. */
    public void writeBody(OutputStream out) throws IOException {
        if (bodyEntity != null) {
            bodyEntity.writeTo(out);
        } else if (!isMultipart()) {
            out.write(toString().getBytes("UTF-8"));
        } else {
            for (Object[] param : bodyParams) {
                StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param[0]).append('"');
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    head.append("\r\n\r\n").append(param[1]);
                    out.write(head.toString().getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
    }

    private boolean isMultipart() {
        for (Object[] param : bodyParams) {
            if (param[1] instanceof File) {
                return true;
            }
        }
        return false;
    }

    /** The body parameters as a url-encoded form. */
    @Override
    public String toString() {
        StringBuilder form = new StringBuilder();
        try {
            for (Object[] param : bodyParams) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(param[0]), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }
}
