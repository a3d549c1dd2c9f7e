#!/usr/bin/env python3
"""Stand-in for SAP Cloud for Customer's OData API, which can't be had here: not SAP's code.

A small working replacement, in memory, for what the Nova back end calls: collections of
entities (POST, GET with one `$filter=<Field> eq '<value>'`, PATCH by ObjectID), lists held
under an entity (POST to <Collection>('<ObjectID>')/<Navigation>), and SAP's CSRF handshake
(x-csrf-token: fetch gives a token bound to a new session cookie; a POST or PATCH needs both).

Start: python3 stubs/sap_c4c.py [port]   (port 8090 by default, on localhost)
"""
import itertools
import json
import re
import secrets
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

SESSION_COOKIE = 'SAP_SESSIONID'
PATH = re.compile(r".*?/(\w+)(?:\('((?:[^']|'')*)'\)(?:/(\w+))?)?$")
FILTER = re.compile(r"(\w+) eq '((?:[^']|'')*)'$")

collections = {}  # collection name -> {ObjectID: entity}
sessions = {}  # session cookie value -> its CSRF token
customer_ids = itertools.count(1000001)


class Handler(BaseHTTPRequestHandler):

    def answer(self, status, body=None, headers=()):
        data = b'' if body is None else json.dumps(body).encode()
        self.send_response(status)
        for name, value in headers:
            self.send_header(name, value)
        if body is not None:
            self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, status, message, headers=()):
        self.answer(status, {'error': {'message': {'value': message}}}, headers)

    def target(self):
        match = PATH.match(urlsplit(self.path).path)
        if not match:
            return None, None, None
        name, key, navigation = match.groups()
        return name, key and key.replace("''", "'"), navigation

    def session_token_matches(self):
        token = self.headers.get('x-csrf-token')
        for header in self.headers.get_all('Cookie') or []:
            for part in header.split(';'):
                name, _, value = part.strip().partition('=')
                if name == SESSION_COOKIE and token and sessions.get(value) == token:
                    return True
        return False

    def body(self):
        try:
            data = json.loads(self.rfile.read(int(self.headers.get('Content-Length') or 0)) or b'null')
        except ValueError:
            return None
        return data if isinstance(data, dict) else None

    def do_GET(self):
        headers = []
        if (self.headers.get('x-csrf-token') or '').lower() == 'fetch':
            session, token = secrets.token_hex(16), secrets.token_urlsafe(24)
            sessions[session] = token
            headers = [('x-csrf-token', token), ('Set-Cookie', f'{SESSION_COOKIE}={session}; Path=/; HttpOnly')]
        name, key, _ = self.target()
        if name is None or key is not None:
            return self.error(404, 'not found', headers)
        results = list(collections.get(name, {}).values())
        for part in urlsplit(self.path).query.split('&'):
            if part.startswith('$filter='):
                condition = FILTER.match(unquote(part[len('$filter='):]))
                if not condition:
                    return self.error(400, 'only <Field> eq \'<value>\' is understood', headers)
                field, value = condition.group(1), condition.group(2).replace("''", "'")
                results = [entity for entity in results if str(entity.get(field)) == value]
        self.answer(200, {'d': {'results': results}}, headers)

    def do_POST(self):
        if not self.session_token_matches():
            return self.error(403, 'CSRF token validation failed', [('x-csrf-token', 'Required')])
        name, key, navigation = self.target()
        entity = self.body()
        if name is None or (key is not None and navigation is None):
            return self.error(404, 'not found')
        if entity is None:
            return self.error(400, 'the body is not a JSON object')
        entity['ObjectID'] = uuid.uuid4().hex.upper()
        if navigation is not None:
            parent = collections.get(name, {}).get(key)
            if parent is None:
                return self.error(404, f'{name}(\'{key}\') not found')
            entity['ParentObjectID'] = key
            parent.setdefault(navigation, []).append(entity)
        else:
            if name == 'IndividualCustomerCollection':
                entity['CustomerID'] = str(next(customer_ids))
            if name == 'IndividualCustomerAddressCollection':
                customers = collections.get('IndividualCustomerCollection', {}).values()
                entity['ParentObjectID'] = next((customer['ObjectID'] for customer in customers
                                                 if customer.get('CustomerID') == entity.get('CustomerID')), None)
            collections.setdefault(name, {})[entity['ObjectID']] = entity
        self.answer(201, {'d': {'results': entity}})

    def do_PATCH(self):
        if not self.session_token_matches():
            return self.error(403, 'CSRF token validation failed', [('x-csrf-token', 'Required')])
        name, key, navigation = self.target()
        entity = collections.get(name, {}).get(key)
        if entity is None or navigation is not None:
            return self.error(404, 'not found')
        changes = self.body()
        if changes is None:
            return self.error(400, 'the body is not a JSON object')
        changes.pop('ObjectID', None)
        entity.update(changes)
        self.answer(204)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print(f'SAP Cloud for Customer stand-in on http://localhost:{port}/', flush=True)
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
