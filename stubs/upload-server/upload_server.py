#!/usr/bin/env python3
"""Stand-in for the education platform's upload endpoint, the one POST URL that 001_edu's Http calls.

Not the platform's server: a small working replacement written from what Http sends and reads.
Requests are told apart by their form fields:
  multipart namespace + file             whole upload, stored under files/<namespace>/<id>/<name>
  multipart chunk, chunks, md5, name...  one chunk, kept under chunks/<md5(name+type+lastModifiedDate+size)>/
  status=chunkCheck  (name, chunkIndex)  {"ifExist": "1"} when that chunk is held, else "0"
  status=chunksMerge (name, chunks, ...) joins the chunks in order and checks the md5 of the result
  status=md5Check    (md5)               whether a stored file has that md5
Paths in the answers are relative to the storage folder.

usage: upload_server.py [--port PORT] [--dir STORAGE]   (or UPLOAD_PORT, UPLOAD_DIR; port 8080 by default)
"""
import argparse
import hashlib
import json
import os
import re
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

STORAGE = "."


def md5_of(path):
    digest = hashlib.md5()
    with open(path, "rb") as f:
        for block in iter(lambda: f.read(1 << 16), b""):
            digest.update(block)
    return digest.hexdigest()


def parse_multipart(body, content_type):
    """Form fields as str, and the file part as (file name, bytes)."""
    boundary = content_type.split("boundary=", 1)[1].strip('"').encode()
    fields, upload = {}, None
    for part in body.split(b"--" + boundary)[1:-1]:
        head, _, data = part[2:].partition(b"\r\n\r\n")
        head = head.decode("utf-8")
        name = re.search(r'; name="([^"]*)"', head).group(1)
        filename = re.search(r'; filename="([^"]*)"', head)
        data = data[:-2]
        if filename:
            upload = (filename.group(1), data)
        else:
            fields[name] = data.decode("utf-8")
    return fields, upload


def store(namespace, filename, data_or_path):
    file_id = uuid.uuid4().hex
    relative = os.path.join("files", os.path.basename(namespace or "default"), file_id,
                            os.path.basename(filename))
    target = os.path.join(STORAGE, relative)
    os.makedirs(os.path.dirname(target), exist_ok=True)
    if isinstance(data_or_path, bytes):
        with open(target, "wb") as f:
            f.write(data_or_path)
    else:
        os.replace(data_or_path, target)
    return file_id, relative


def chunk_path(key, index):
    return os.path.join(STORAGE, "chunks", os.path.basename(key), str(int(index)))


def whole_upload(fields, upload):
    file_id, relative = store(fields.get("namespace"), upload[0], upload[1])
    return 200, {"fileLog": {"id": file_id}, "path": relative,
                 "lastModifiedDate": time.strftime("%Y-%m-%d %H:%M:%S")}


def chunk_upload(fields, upload):
    key = hashlib.md5((fields["name"] + fields["type"] + fields["lastModifiedDate"]
                       + fields["size"]).encode("utf-8")).hexdigest()
    target = chunk_path(key, fields["chunk"])
    os.makedirs(os.path.dirname(target), exist_ok=True)
    with open(target + ".tmp", "wb") as f:
        f.write(upload[1])
    os.replace(target + ".tmp", target)
    return 200, {"chunk": fields["chunk"], "chunks": fields["chunks"], "name": key}


def chunk_check(fields):
    held = os.path.isfile(chunk_path(fields["name"], fields["chunkIndex"]))
    return 200, {"ifExist": "1" if held else "0"}


def chunks_merge(fields):
    parts = [chunk_path(fields["name"], i) for i in range(int(fields["chunks"]))]
    missing = [str(i) for i, p in enumerate(parts) if not os.path.isfile(p)]
    if missing:
        return 400, {"error": "missing chunks: " + ",".join(missing)}
    merged = os.path.join(STORAGE, "chunks", "merge-" + uuid.uuid4().hex)
    digest = hashlib.md5()
    with open(merged, "wb") as out:
        for p in parts:
            with open(p, "rb") as f:
                data = f.read()
            digest.update(data)
            out.write(data)
    if digest.hexdigest() != fields["md5"]:
        os.remove(merged)
        return 400, {"error": "md5 of the merged file differs"}
    file_id, relative = store(fields.get("namespace"), fields["filename"], merged)
    return 200, {"fileLog": {"id": file_id}, "path": relative,
                 "lastModifiedDate": fields.get("lastModifiedDate")}


def md5_check(fields):
    for folder, _, names in os.walk(os.path.join(STORAGE, "files")):
        for name in names:
            path = os.path.join(folder, name)
            if md5_of(path) == fields["md5"]:
                return 200, {"ifExist": "1", "path": os.path.relpath(path, STORAGE)}
    return 200, {"ifExist": "0"}


class Handler(BaseHTTPRequestHandler):

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        content_type = self.headers.get("Content-Type", "")
        try:
            if content_type.startswith("multipart/form-data"):
                fields, upload = parse_multipart(body, content_type)
            else:
                fields = {k: v[0] for k, v in parse_qs(body.decode("utf-8")).items()}
                upload = None
            status = fields.get("status")
            if status == "chunkCheck":
                code, answer = chunk_check(fields)
            elif status == "chunksMerge":
                code, answer = chunks_merge(fields)
            elif status == "md5Check":
                code, answer = md5_check(fields)
            elif upload and "chunk" in fields:
                code, answer = chunk_upload(fields, upload)
            elif upload:
                code, answer = whole_upload(fields, upload)
            else:
                code, answer = 400, {"error": "no file and no known status"}
        except (KeyError, ValueError, AttributeError) as e:
            code, answer = 400, {"error": "bad request: %r" % (e,)}
        reply = json.dumps(answer).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


def main():
    global STORAGE
    parser = argparse.ArgumentParser(description="stand-in upload endpoint")
    parser.add_argument("--port", type=int, default=int(os.environ.get("UPLOAD_PORT", 8080)))
    parser.add_argument("--dir", default=os.environ.get("UPLOAD_DIR", "upload-storage"))
    args = parser.parse_args()
    STORAGE = os.path.abspath(args.dir)
    os.makedirs(STORAGE, exist_ok=True)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("upload stand-in on port %d, storage %s" % (args.port, STORAGE), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
