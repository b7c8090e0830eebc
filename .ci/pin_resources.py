#!/usr/bin/env python3
"""Pin the resources that src/main/res defines to the values of R.java.

Writes src/main/res/values/public.xml with one <public type name id> per resource that res/
defines and R.java lists, so aapt gives each the number the app's R class holds. Warns about
resources res/ defines that R.java lacks (aapt would pick a number of its own) and about
values of networkcommunication/ResourceIds.java that differ from R.java.
Run from anywhere, after adding or removing resources: python3 .ci/pin_resources.py
With --missing it also lists the R entries that src/main/java uses and res/ does not define.
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, 'src/main/java/com/daldemex/iov/R.java')
RES = os.path.join(ROOT, 'src/main/res')
PUBLIC = os.path.join(RES, 'values', 'public.xml')
JAVA = os.path.join(ROOT, 'src/main/java')
RESOURCE_IDS = os.path.join(ROOT, 'src/main/java/com/daldemex/networkcommunication/ResourceIds.java')

# Elements of values files and the resource type each defines.
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'drawable': 'drawable',
              'fraction': 'fraction'}


def read_classes(path):
    """Returns {class: {field: value}} for the int fields of each nested class of a Java file."""
    classes, cur = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = classes.setdefault(m.group(1), {})
            continue
        m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and cur is not None:
            cur[m.group(1)] = int(m.group(2), 0)
    return classes


def defined_resources():
    """Returns {type: set of names as res/ writes them} for everything res/ defines."""
    found = {}
    for folder in sorted(os.listdir(RES)):
        path = os.path.join(RES, folder)
        if not os.path.isdir(path):
            continue
        rtype = folder.split('-')[0]
        for name in sorted(os.listdir(path)):
            file = os.path.join(path, name)
            if name.endswith('.xml'):
                text = open(file, encoding='utf-8').read()
                for rid in re.findall(r'@\+id/([\w.]+)', text):
                    found.setdefault('id', set()).add(rid)
            if rtype != 'values':
                found.setdefault(rtype, set()).add(name.split('.')[0])
                continue
            if name == 'public.xml':
                continue
            for el in ET.parse(file).getroot():
                tag, rname = el.tag, el.get('name')
                if tag == 'item':
                    found.setdefault(el.get('type'), set()).add(rname)
                elif tag == 'attr':
                    found.setdefault('attr', set()).add(rname)
                elif tag == 'declare-styleable':
                    for attr in el.findall('attr'):
                        if ':' not in attr.get('name') and (attr.get('format') or len(attr)):
                            found.setdefault('attr', set()).add(attr.get('name'))
                elif tag in VALUE_TAGS:
                    found.setdefault(VALUE_TAGS[tag], set()).add(rname)
    return found


def used_by_code():
    """Returns the set of (type, R name) that the Java sources (R.java aside) name."""
    used = set()
    for folder, _, files in os.walk(JAVA):
        for name in files:
            path = os.path.join(folder, name)
            if name.endswith('.java') and path != R_JAVA:
                text = open(path, encoding='utf-8').read()
                used.update(re.findall(r'(?<![\w.])R\.(\w+)\.(\w+)', text))
    return used


def main():
    r = read_classes(R_JAVA)
    r.pop('styleable', None)
    entries, unpinned = [], []
    defined = defined_resources()
    if '--missing' in sys.argv:
        have = {(t, n.replace('.', '_')) for t, names in defined.items() for n in names}
        for rtype, name in sorted(used_by_code()):
            if rtype != 'styleable' and (rtype, name) not in have:
                print('missing: R.%s.%s' % (rtype, name))
    for rtype, names in sorted(defined.items()):
        for name in sorted(names):
            value = r.get(rtype, {}).get(name.replace('.', '_'))
            if value is None:
                unpinned.append('%s/%s' % (rtype, name))
            else:
                entries.append((value, rtype, name))
    entries.sort()
    with open(PUBLIC, 'w', encoding='utf-8') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n')
        out.write('<!-- Written by .ci/pin_resources.py from R.java; run it again after changing res/. -->\n')
        out.write('<resources>\n')
        for value, rtype, name in entries:
            out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (rtype, name, value))
        out.write('</resources>\n')
    print('%s: %d resources pinned' % (os.path.relpath(PUBLIC, ROOT), len(entries)))
    for item in unpinned:
        print('warning: %s is not in R.java; aapt picks its number' % item, file=sys.stderr)
    for cls, fields in read_classes(RESOURCE_IDS).items():
        rtype = cls[:-3].lower() if cls.endswith('Res') else cls.lower()
        for name, value in sorted(fields.items()):
            if r.get(rtype, {}).get(name) != value:
                print('warning: ResourceIds.%s.%s = 0x%08x, R.%s.%s = %s' % (
                    cls, name, value, rtype, name,
                    '0x%08x' % r[rtype][name] if name in r.get(rtype, {}) else 'missing'),
                    file=sys.stderr)


if __name__ == '__main__':
    main()
