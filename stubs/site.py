#!/usr/bin/env python3
"""A stand-in for the content site that the app talks to, which can't be had here.

Serves on 127.0.0.1, from site.json and images/ beside this file:
  GET api/data                           {"menu": {lang: [entries with subitems]}}
  GET api/page, api/post (id, lang)      {id, title, text}; with view=1 an HTML page of the item
  GET api/category (id, lang)            {id, title, items: [{id, title, preview, photos}]}
  GET upload/orig/<file>                 an image from images/
An id or language that the data does not hold answers {}, which the app reads as id 0.
Usage: python3 stubs/site.py [PORT]   (PORT defaults to 8080)
"""
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'site.json'), encoding='utf-8') as f:
    SITE = json.load(f)


class Site(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        path = url.path.strip('/')
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if path.startswith('upload/orig/'):
            image = os.path.join(HERE, 'images', os.path.basename(path))
            if not os.path.isfile(image):
                return self.answer(404, 'text/plain', b'no such image')
            with open(image, 'rb') as f:
                return self.answer(200, 'image/png', f.read())
        if path == 'api/data':
            return self.json({'menu': SITE['menu']})
        kind = path[len('api/'):]
        if not path.startswith('api/') or kind not in ('page', 'post', 'category'):
            return self.answer(404, 'text/plain', b'no such route')
        item = SITE[kind].get(query.get('id', ''), {}).get(query.get('lang', ''))
        item = dict(item, id=int(query['id'])) if item else {}
        if query.get('view') == '1' and kind != 'category':
            title = html.escape(item.get('title', ''))
            page = (f'<!DOCTYPE html><html><head><meta charset="utf-8"><title>{title}</title></head>'
                    f'<body><h1>{title}</h1>{item.get("text", "")}</body></html>')
            return self.answer(200, 'text/html; charset=utf-8', page.encode())
        return self.json(item)

    def json(self, value):
        self.answer(200, 'application/json; charset=utf-8', json.dumps(value, ensure_ascii=False).encode())

    def answer(self, code, kind, body):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f'site stand-in on http://127.0.0.1:{port}/', flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Site).serve_forever()
